package com.android.yooyang.util;

final class LogResultCallback implements f.n.a.b.b_2 {
    LogResultCallback() {
    }

    @Override
    public void a(boolean success, String result) {
        // Logs, for example, "true:" followed by the result.
        Logger2.log(success + ":" + result, new Object[0]);
    }
}
