package com.dravovel.xlyt.Api.rank;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ColumnRankBean extends BaseBean {
    private List<ColumnRankItem> con;

    public List<ColumnRankItem> getCon() {
        return con;
    }

    public void setCon(List<ColumnRankItem> con) {
        this.con = con;
    }
    public static class ColumnRankItem implements Serializable {
        private String columnName;
        private String columnIcon;
        private int sum;

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnIcon() {
            return columnIcon;
        }

        public void setColumnIcon(String columnIcon) {
            this.columnIcon = columnIcon;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }
    }
}
