/*
 * Plain holder of five mutable string fields, each starting empty.
 */
package com.zaldevel.remaxfit.ui.device.weather.bean

class WeatherSearchCityBean {
    var cityName = ""
    var countryName = ""
    var temperature = ""
    var type = ""
    var temperatureRange = ""
}
