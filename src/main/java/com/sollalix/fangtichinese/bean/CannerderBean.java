/*
 * Groups two selectable list-item types, one holding a year label and one a month label; the outer
 * class holds no state. Each item keeps its label as text and a choiced flag that starts false,
 * and nothing here clears other items when one is chosen, so keeping a single selection is up to
 * the caller.
 */
package com.sollalix.fangtichinese.bean;

public class CannerderBean {

    public static class YearBean {
        public YearBean(String year) {
            this.year = year;
        }

        private String year;

        private boolean choiced=false;

        public boolean isChoiced() {
            return choiced;
        }

        public void setChoiced(boolean choiced) {
            this.choiced = choiced;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    public static class MonthBean {

        public MonthBean(String month) {
            this.month = month;
        }

        private String month;

        private boolean choiced=false;

        public boolean isChoiced() {
            return choiced;
        }

        public void setChoiced(boolean choiced) {
            this.choiced = choiced;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }


}
