/*
 * Builds a home-screen widget that shows a category name and a preview of up to two material
 * thumbnails, with click targets that open LaunchDispatchAct or send a broadcast. buildViews waits
 * for Dispatcher to deliver a MaterialWidgetBean, stores it in materialWidget, then sets six
 * PendingIntents whose extras are read from that bean while each Intent is built. execLayout
 * inflates a separate preview layout, loads two thumbnails with Glide and counts finished loads
 * through tell and imgCount. When the count reaches zero, the preview view is turned into a
 * bitmap, set on imgDes, and pushUpdate is called.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Dispatcher
import unnamed.IntentLauncher
import unnamed.LaunchRouter
import unnamed.StringDecoder

/**
 *
 * 主题类别精选素材
 *
 */
class QuickEntryRemoteViews : BaseRemoteViews {

    constructor(context: Context, widgetBean: WidgetBean) : super(context, widgetBean)

    /**
     * Four items laid out in the two columns given below.
     */
    override fun getItemCount(): Int = 4

    override fun getColumnCount(): Int = 2

    override fun getLayoutId(): Int =
        getItemCount() / 2


    override fun createRemoteViews(): RemoteViews =
        RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)

    override fun buildViews() {
        // All wiring happens inside this callback, so nothing is set on remoteViews until
        // Dispatcher delivers a bean; isLimited is passed as false.
        Dispatcher.execute(isLimited = false) { widget: MaterialWidgetBean ->
            materialWidget = widget
            Tag.logInfo(StringDecoder.decode(""))

            // Wraps the category name in hash marks, so a name Cats shows as #Cats#.
            remoteViews.setTextViewText(R.id.tvCategory, "#${widget.categoryName}#")

            //主题点击
            remoteViews.setOnClickPendingIntent(
                R.id.llRoot,
                PendingIntent.getActivity(context, widgetBean!!.appWidgetId * 10 + 1005,
                    Intent(context, LaunchDispatchAct::class.java)
                        .also {
                            // Each request code is appWidgetId * 10 plus an offset from 1000 to
                            // 1005, one per click target; for widget 7 this target gets 70 + 1005
                            // = 1075. The six offsets fit in a step of ten, so codes of different
                            // widgets never collide, and FLAG_UPDATE_CURRENT replaces the extras
                            // of a matching PendingIntent on each rebuild.
                            it.putExtra(
                                StringDecoder.decode(""),
                                LaunchRouter.RouteType.typeHomeCategory
                            )
                            // These extras read materialWidget now, while the Intent is built, so
                            // a later change to the field shows only after the next build; a null
                            // bean or field gives an empty string.
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                            it.putExtra(StringDecoder.decode(""), ClickType.typeDetail)
                        }.also { IntentLauncher.launch(it) },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            //换一组
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange,
                PendingIntent.getBroadcast(
                    context, widgetBean!!.appWidgetId * 10 + 1003,
                    Intent(StringDecoder.decode(""))
                        .also { intent ->
                            intent.setPackage(context.packageName)
                            // The broadcast carries the category name, the offset 1003 and the
                            // widget id, unlike the activity targets, which carry no widget id.
                            val cate = materialWidget?.categoryName ?: ""
                            intent.putExtra(StringDecoder.decode(""), cate)
                            intent.putExtra(
                                StringDecoder.decode(""),
                                1003
                            )
                            intent.putExtra(
                                StringDecoder.decode(""),
                                widgetBean!!.appWidgetId
                            )
                            intent.putExtra(
                                StringDecoder.decode(""),
                                ClickType.typeExtra
                            ) //类型
                        }.also { IntentLauncher.launch(it) }, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            //素材详情
            remoteViews.setOnClickPendingIntent(
                R.id.llDetailEntry,
                PendingIntent.getActivity(context, widgetBean!!.appWidgetId * 10 + 1004,
                    Intent(context, LaunchDispatchAct::class.java)
                        .also {
                            it.putExtra(
                                StringDecoder.decode(""),
                                LaunchRouter.RouteType.typeHomeCategory
                            )
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                            it.putExtra(StringDecoder.decode(""), ClickType.typeMyProduct)
                        }.also { IntentLauncher.launch(it) }.also {
                            // This target, tvMyProduct and both preview images add
                            // FLAG_ACTIVITY_NEW_TASK to their Intents; the llRoot target does not.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            //更多
            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct,
                PendingIntent.getActivity(context, widgetBean!!.appWidgetId * 10 + 1000,
                    Intent(context, LaunchDispatchAct::class.java)
                        .also {
                            // Routes to typeMineWork and sends only the category name, not the
                            // category code.
                            it.putExtra(StringDecoder.decode(""), LaunchRouter.RouteType.typeMineWork)
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                            it.putExtra(StringDecoder.decode(""), ClickType.typeMore)
                        }.also { IntentLauncher.launch(it) }.also {
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            //图1
            remoteViews.setOnClickPendingIntent(
                R.id.imgPreView1,
                PendingIntent.getActivity(context, widgetBean!!.appWidgetId * 10 + 1001,
                    Intent(context, LaunchDispatchAct::class.java)
                        .also {
                            it.putExtra(
                                StringDecoder.decode(""),
                                LaunchRouter.RouteType.typeEffectsDetail
                            )
                            // get(0) throws on an empty list; the catch turns that into null, and
                            // a null list gives null through the safe call, so materialId falls
                            // back to an empty string.
                            val material = try {
                                materialWidget?.materialList?.get(0)
                            } catch (e: Exception) {
                                null
                            }
                            it.putExtra(EffectsDetailAct.materialIdKey(), material?.materialId ?: "")
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                            it.putExtra(StringDecoder.decode(""), ClickType.typeChange)
                        }.also { IntentLauncher.launch(it) }.also {
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            //点击图2
            remoteViews.setOnClickPendingIntent(
                R.id.imgPreView2,
                PendingIntent.getActivity(context, widgetBean!!.appWidgetId * 10 + 1002,
                    Intent(context, LaunchDispatchAct::class.java)
                        .also {
                            it.putExtra(
                                StringDecoder.decode(""),
                                LaunchRouter.RouteType.typeEffectsDetail
                            )
                            // Same fallback as the first image, for index 1, so a one-item list
                            // leaves this image with an empty materialId.
                            val material = try {
                                materialWidget?.materialList?.get(1)
                            } catch (e: Exception) {
                                null
                            }
                            it.putExtra(EffectsDetailAct.materialIdKey(), material?.materialId ?: "")

                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                            it.putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                            it.putExtra(StringDecoder.decode(""), ClickType.typeChange)
                        }.also { IntentLauncher.launch(it) }.also {
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // Runs after all click intents are set; its callback draws the preview view into
            // imgDes and only then calls pushUpdate.
            execLayout(widget) {
                val bmp =
                    ConvertUtils.view2Bitmap(it)
                remoteViews.setImageViewBitmap(R.id.imgDes, bmp)
                pushUpdate()
            }
        }
    }

    /**
     * 1 加载进带过来的图片.
     * 2 执行回调到view
     */
    private var imgCount = 2
    /**
     * Set at the start of each Dispatcher callback and read by every intent builder; null until
     * the first callback.
     */
    private var materialWidget: MaterialWidgetBean? = null

    /**
     * Every Glide outcome, whether success, failure or clear, calls tell, so call runs once the
     * counted number of results has arrived, whether or not the images loaded.
     */
    private fun execLayout(bean: MaterialWidgetBean, call: (View) -> Unit) {
        try {
            // A null list returns at once, and call never runs.
            val material = bean.materialList ?: return
            // Caps the counter at 2, the number of loads started below; a list of 3 items gives
            // imgCount 2.
            imgCount = material.size //也是最大值是2的
            if (imgCount > 2) imgCount = 2

            // The preview layout is inflated with no parent and is never attached; it only serves
            // as the source of the bitmap.
            val rootView =
                LayoutInflater.from(context).inflate(R.layout.layout_rv_quick_entry_widget_des, null)

            Glide.with(context).asBitmap().load(material[0].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        tell { call(rootView) }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        tell { call(rootView) }
                    }

                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        // Only a loaded image is set; on failure the slot keeps what the layout
                        // defines.
                        rootView.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(resource)
                        tell { call(rootView) }
                    }

                }) //1

            Glide.with(context).asBitmap().load(material[1].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        tell { call(rootView) }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        tell { call(rootView) }
                    }

                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        rootView.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(resource)
                        tell { call(rootView) }
                    }

                }) //2
        } catch (e: Exception) {
            // An exception here, such as from material[0] on an empty list, is printed and call
            // does not run from this path.
            e.printStackTrace()
        }
    }

    // Runs the callback once every pending image has finished loading
    private fun tell(callback: () -> Unit) {
        // Decrements on every result and fires the callback only on the exact step to zero; a
        // further decrement, for example from onLoadCleared after a success, goes below zero and
        // never fires again until execLayout resets the count.
        imgCount--
        if (imgCount == 0) callback()
    }


    override fun bindViews() {

    }

    /**
     * Values sent as the click-type extra: typeDetail for llRoot, typeExtra for tvChange,
     * typeMyProduct for llDetailEntry, typeMore for tvMyProduct and typeChange for both preview
     * images. They are var, so a change made anywhere shows up in Intents built after it.
     */
    object ClickType {
        var typeDetail = 1//主题
        var typeChange = 2
        var typeMyProduct = 3
        var typeMore = 4//更多
        var typeExtra = 5
    }

    override fun shouldRefreshOnReceive(): Boolean = true


}
