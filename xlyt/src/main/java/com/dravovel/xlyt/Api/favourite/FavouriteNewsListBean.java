package com.dravovel.xlyt.Api.favourite;

import java.io.Serializable;
import java.util.List;

public class FavouriteNewsListBean implements Serializable {
    public static class ConBean implements Serializable {
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
