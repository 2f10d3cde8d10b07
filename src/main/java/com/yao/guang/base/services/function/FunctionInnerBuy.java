package com.yao.guang.base.services.function;

import android.app.Activity;

import unnamed.BuyResult;

/**
 * SDK 的内购服务：下单购买商品
 */
public interface FunctionInnerBuy {

    void startActivityBuy(Activity activity, int payType, Request request,
                          ResultCallback<OrderResult> onOrdered, ResultCallback<BuyResult> onFailed);

    void startInnerBuy(Request request, ResultCallback<OrderResult> onOrdered, ResultCallback<BuyResult> onFailed);

    interface ResultCallback<T> {
        void onResult(T result);
    }

    class Request {
        private String goodsId;
        private int quantity;

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    class OrderResult {
        private final String orderInfo;

        public OrderResult(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String orderInfo() {
            return orderInfo;
        }
    }
}
