/*
 * Fills one ItemMedalPartBinding row from a MedalItemPartBean for the MedalPartAdapter base class,
 * which receives the list and the inflate function. The image and description come from the bean.
 * isLight sets the selected state of both the image and the text.
 */
package com.zaldevel.remaxfit.ui.user

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaldevel.remaxfit.databinding.ItemMedalPartBinding
import com.zaldevel.remaxfit.ui.adapter.MedalPartAdapter
import com.zaldevel.remaxfit.ui.user.bean.MedalItemBean

class MedalPartItemAdapter(list:List<MedalItemBean.MedalItemPartBean>, inflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemMedalPartBinding)
    : MedalPartAdapter<MedalItemBean.MedalItemPartBean,ItemMedalPartBinding>(list,inflater){
    override fun onBindingData(
        binding: ItemMedalPartBinding?,
        t: MedalItemBean.MedalItemPartBean,
        position: Int
    ) {
        // Each call is guarded with ?., so a null binding binds nothing.
        binding?.imageView?.setImageResource(t.image)
        binding?.imageView?.isSelected = t.isLight
        binding?.tvItem?.isSelected = t.isLight
        binding?.tvItem?.text = t.description
    }
}
