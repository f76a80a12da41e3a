// Stand-in for the Xiaomi game-center SDK (not served anywhere): the answer to MiCommplatform.Init.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethods, int resultCode);

    void onMiSplashEnd();
}
