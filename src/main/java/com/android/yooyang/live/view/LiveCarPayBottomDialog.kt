/*
 * Shows a bottom sheet of price options for buying or renewing a live-stream car, confirms the
 * chosen option and sends the purchase request. The caller passes the car's pricing, ownership
 * flag, name and a user id to show(). show() fills the shared mList and passes the discount and
 * ownership flags to the adapter, which draws one row per option. Tapping a row checks the coin
 * balance through the callback, then opens a confirmation dialog, then calls buyCar on an IO
 * thread and handles the reply on the main thread. Call setPayCallBack before rows are tapped:
 * without it the balance check is skipped and success is never reported.
 */
package com.android.yooyang.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.live.helper.LiveDialogHelper
import com.android.yooyang.live.model.LiveCar
import com.android.yooyang.live.model.LiveCarPrice
import com.android.yooyang.live.net.BuyCarRequest
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.UiUtils as UIUtils
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LiveCarPayBottomDialog(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialogStyle) {


    /**
     * The lazy delegate delays creating the adapter until its first use, in onCreate or show(). By
     * then mList, which is declared below, has been assigned. An eager initializer here would run
     * before mList is set.
     */
    private val adapter by lazy {
        // The adapter holds this same ArrayList, so show() can clear and refill it and then call
        // notifyDataSetChanged without building a new adapter.
        LiveCarPayBottomDialogAdapter(context, mList)
    }

    private val mList = ArrayList<LiveCarPrice.PriceList>()
    private var mLiveCarPrice: LiveCarPrice? = null
    private var liveUserId: String = ""
    //是否占有
    private var isPossess = 0
    //是否有折扣   0无折扣，只显示原价，1：有折扣，显示折粒后原价
    private var carIsDiscount = 0
    private var carName:String = ""
    /**
     * Returns discountPrice when carIsDiscount is 1 and price otherwise. For example, with
     * carIsDiscount 0, price "300" and discountPrice "240", the result is "300". Callers convert
     * it with toInt, so price strings must parse as integers.
     */
    private fun getRealPrice(t: LiveCarPrice.PriceList): String {
        return if (carIsDiscount == 1) {
            t.discountPrice
        } else {
            t.price
        }
    }

    /**
     * getCoinNum supplies the balance for the check before purchase. paySucceedListener receives
     * the server's LiveCar reply and the integer price that was charged.
     */
    interface LiveCarPayCallBack {
        fun paySucceedListener(liveCar: LiveCar, price: Int)
        fun getCoinNum(): Int

    }

    private var callBack: LiveCarPayCallBack? = null

    /**
     * The content view is set here so the findViewById calls in onCreate find the layout. Making
     * the sheet's container transparent lets the layout's own background show.
     */
    init {
        setContentView(R.layout.dialog_live_car_pay)
        findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val listView = findViewById<ListView>(R.id.list_view)
        listView!!.adapter = adapter
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }
        // For example, with 200 coins and a real price of "300", the balance is -100. The add-coin
        // popup opens and the sheet stays open. With 500 coins the balance is 200, so the sheet
        // closes and verifyBuy runs.
        findViewById<ListView>(R.id.list_view)!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (callBack != null) {
                val coinNum = callBack!!.getCoinNum()
                val price = getRealPrice(mList[position]).toInt()
                val balance = coinNum - price
                if (balance < 0) {
                    val ownerActivity = ownerActivity
                    // The top-up popup only accepts AudienceActivity2, so any other owner activity
                    // throws instead.
                    if (ownerActivity is AudienceActivity2) {
                        LiveDialogHelper.showAddCoinNumPop4AudienceActivity(ownerActivity)
                    } else {
                        throw RuntimeException("ownerActivity must be AudienceActivity")
                    }
                    return@OnItemClickListener
                }
            }
            dismiss()
            verifyBuy(mList[position])
        }
    }

    fun setPayCallBack(callBack: LiveCarPayCallBack) {
        this.callBack = callBack
    }

    /**
     * Each call replaces all state from the previous one. The rows refresh through the shared
     * list, so calling show() before assigning the data still shows the new values.
     */
    fun show(isPossess: Int, carName: String, t: LiveCarPrice, liveUserId: String) {
        if (!isShowing) {
            show()
        }
        this.liveUserId = liveUserId
        mLiveCarPrice = t
        this.isPossess = isPossess
        carIsDiscount = t.carIsDiscount
        this.carName = carName
        mList.clear()
        mList.addAll(t.priceList)
        adapter.setDiscountType(t.carIsDiscount)
        adapter.setIsPossess(isPossess)
        adapter.notifyDataSetChanged()
    }

    /**
     * When isPossess is 1, the title uses the renewal wording. Otherwise it uses the purchase
     * wording. Both titles include the car name, the days and the real price. Only the confirm
     * button goes on to requestBuyCarApi.
     */
    private fun verifyBuy(t: LiveCarPrice.PriceList) {
        if (mLiveCarPrice == null) {
            ToastUtils2.showShort(UIUtils.getContext().resources.getString(R.string.buy_succeeded))
            return
        }

        val realPrice = getRealPrice(t)

        var message: String
        if (isPossess == 1) {
            message = UIUtils.getContext().resources.getString(R.string.whether_buy)+carName +UIUtils.getContext().resources.getString(R.string.car_to_renew_days)+t.buyDays +UIUtils.getContext().resources.getString(R.string.renew_days_and_costs)+ realPrice + UIUtils.getContext().resources.getString(R.string.ledou)
        } else {
            message = UIUtils.getContext().resources.getString(R.string.whether_buy_for_days)+t.buyDays +UIUtils.getContext().resources.getString(R.string.days)+carName +UIUtils.getContext().resources.getString(R.string.cars_and_costs)+ realPrice + UIUtils.getContext().resources.getString(R.string.ledou)
        }
        AlertDialog.Builder(context, R.style.AlertDialogHasTitle)
                .setTitle(message)
                .setPositiveButton(context.getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                    requestBuyCarApi(t)
                }
                .setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .create().show()
    }

    /**
     * A reply that is null, or whose result is not 0, shows the server's reason or a fixed failure
     * text. A reply with result 0 is passed to the callback together with the price recomputed by
     * getRealPrice. A stream error shows the buy_failed text.
     */
    private fun requestBuyCarApi(t: LiveCarPrice.PriceList) {
        if (mLiveCarPrice == null) {
            ToastUtils2.showShort(UIUtils.getContext().resources.getString(R.string.buy_failed))
            return
        }
        RetrofitService.getInstance().liveAPI.buyCar(BuyCarRequest(mLiveCarPrice!!.carId,
                if (isPossess == 1) 2 else 1,//操作类型，1为购买，2为续费
                t.priceType, mLiveCarPrice!!.discountType, liveUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response == null || response.result != 0) {
                        ToastUtils2.showShort(if (response == null) "支付失败" else response.reason)
                    } else {
                        if (callBack != null) {
                            callBack!!.paySucceedListener(response, getRealPrice(t).toInt())
                        }
                    }
                }, { ToastUtils2.showShort(UIUtils.getContext().resources.getString(R.string.buy_failed)) }, {})
    }

    /**
     * Holds its own copies of the discount and ownership flags. The dialog updates them through
     * the setters before calling notifyDataSetChanged.
     */
    class LiveCarPayBottomDialogAdapter(val context: Context, private var mList: List<LiveCarPrice.PriceList>) : BaseAdapter() {
        private var isPossess = 0
        //是否有折扣   0无折扣，只显示原价，1：有折扣，显示折粒后原价
        private var carIsDiscount = 0
        override fun getCount(): Int {
            return mList.size
        }

        override fun getItem(position: Int): LiveCarPrice.PriceList {
            return mList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView through the ViewHolder stored in its tag. Each branch sets the
         * visibility of all three price views, because a recycled row may still carry the other
         * mode's visibility.
         */
        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            val vh: ViewHolder
            if (view == null) {
                vh = ViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.item_live_car_price, null)
                vh.tv_name = view!!.findViewById<TextView>(R.id.tv_name)
                vh.tv_price = view.findViewById<TextView>(R.id.tv_price)
                vh.tv_old_price = view.findViewById<TextView>(R.id.tv_old_price)
                vh.tv_sale_price = view.findViewById<TextView>(R.id.tv_sale_price)
                view.tag = vh
            } else {
                vh = view.tag as ViewHolder
            }
            val item = mList[position]
            // For example, with isPossess 1 and buyDays 30, the row shows the renewal label
            // followed by "30天".
            vh.tv_name.text = "${context.getString(if (isPossess == 1)R.string.live_car_continue else R.string.live_car_pay)}${item.buyDays}天"
            if (carIsDiscount == 1) {
                vh.tv_price.visibility = View.GONE
                vh.tv_old_price.visibility = View.VISIBLE
                vh.tv_sale_price.visibility = View.VISIBLE
                vh.tv_old_price.text = "原价：${item.price}"
                vh.tv_sale_price.text = "${item.discountPrice}乐豆"
            } else {
                vh.tv_price.visibility = View.VISIBLE
                vh.tv_old_price.visibility = View.GONE
                vh.tv_sale_price.visibility = View.GONE
                vh.tv_price.text = "${item.price}乐豆"
            }
            return view!!
        }

        /**
         * Its fields are filled once, when a row is inflated, and are read back from the view's
         * tag on reuse.
         */
        class ViewHolder {
            lateinit var tv_name: TextView
            lateinit var tv_price: TextView
            lateinit var tv_old_price: TextView
            lateinit var tv_sale_price: TextView
        }

        fun setDiscountType(carIsDiscount: Int) {
            this.carIsDiscount = carIsDiscount
        }

        fun setIsPossess(isPossess: Int) {
            this.isPossess = isPossess
        }
    }
}
