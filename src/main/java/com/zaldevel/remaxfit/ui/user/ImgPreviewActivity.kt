/*
 * Shows a list of feedback images, passed in as JSON, in a swipeable banner. initView parses the
 * intent's "data" extra into FeedbackImgItem objects. It then hands them to a banner whose adapter
 * makes one ImageView per page and loads each item's extra field through Glide with rounded
 * corners. A circle indicator shows the current page, and the title text is cleared.
 */
package com.zaldevel.remaxfit.ui.user

import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.google.gson.reflect.TypeToken
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityImgPreviewBinding
import com.zaldevel.remaxfit.ui.adapter.FeedbackImgItem
import com.zaldevel.remaxfit.utils.GlideApp
import com.zaldevel.remaxfit.viewmodel.UserModel

class ImgPreviewActivity() :
    BaseActivity<ActivityImgPreviewBinding, UserModel>(ActivityImgPreviewBinding::inflate,UserModel::class.java) {
    /**
     * Besides returning the included title layout's id, this also calls setKeyBoard(false) as a
     * side effect.
     */
    override fun setTitleId(): Int {
        setKeyBoard(false)
        return binding.title.layoutTitle.id
    }

    private var data: List<FeedbackImgItem>? = null

    companion object {
        const val DATA = "data"
    }

    /**
     * Builds the page views only, and subclasses supply onBindView. Each page fills its parent
     * with CENTER_INSIDE, so an image is scaled down to fit and never cropped or enlarged.
     */
    abstract class MyBannerImageAdapter<T>(mData: List<T>?) :
        BannerAdapter<T, BannerImageHolder>(mData) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE;
            return BannerImageHolder(imageView)
        }

    }

    override fun initView() {
        super.initView()
        setTvTitle("")
        // The TypeToken keeps the generic element type, so Gson builds FeedbackImgItem objects
        // rather than plain maps.
        data = GsonUtils.fromJson(
            intent.getStringExtra(DATA),
            object : TypeToken<List<FeedbackImgItem>>() {}.type
        )
        LogUtils.d("Preview data："+data)
        binding.banner
            .addBannerLifecycleObserver(this)//添加生命周期观察者
            .setAdapter(object : MyBannerImageAdapter<FeedbackImgItem>(data) {
                // The data parameter shadows the activity's field, so the body sees only this
                // page's item.
                override fun onBindView(
                    holder: BannerImageHolder?,
                    data: FeedbackImgItem?,
                    position: Int,
                    size: Int
                ) {
                    // A null holder or item leaves the page as it is.
                    if (holder != null&&data!=null) {
                        // RoundedCorners(30) rounds the loaded bitmap with a 30-pixel radius.
                        GlideApp.with(holder.itemView)
                            .load(data.extra)
                            .apply(
                                bitmapTransform(
                                    RoundedCorners(30)
                                )
                            )
                            .into(holder.imageView);
                    }
                }
            })
            .setIndicator(CircleIndicator( this))
    }
    override fun initData() {
        super.initData()

    }
}
