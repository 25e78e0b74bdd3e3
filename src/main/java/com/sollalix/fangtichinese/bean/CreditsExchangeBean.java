/*
 * Wraps a single list of exchange records, each holding a goods title, an image reference and a
 * type message as Strings. getDataList returns the stored list reference directly, so changes made
 * through it show up in this object, and it is null until set.
 */
package com.sollalix.fangtichinese.bean;

import java.util.List;

/**
 * Data of credit/my: the user's exchanges.
 */
public class CreditsExchangeBean {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One exchange record. typeMsg is a String kept as sent, and nothing here maps it to any other
     * type.
     */
    public static class DataListBean {
        private String goodsTitle;
        private String goodsImage;
        private String typeMsg;

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getTypeMsg() {
            return typeMsg;
        }

        public void setTypeMsg(String typeMsg) {
            this.typeMsg = typeMsg;
        }
    }
}
