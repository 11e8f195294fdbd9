// Stand-in for AdView's InitConfiguration: the settings of the ad SDK (none are used here).
package com.kyview;

import android.content.Context;

public class InitConfiguration {
    private InitConfiguration() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public InitConfiguration build() {
            return new InitConfiguration();
        }
    }
}
