/*
 * Holds the List<ProductListResponse.Data> type for Gson deserialization of cached product lists.
 */
package com.zaldevel.remaxfit.viewmodel

import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.https.response.ProductListResponse

class ProductListTypeToken : TypeToken<List<ProductListResponse.Data>>() {
}
