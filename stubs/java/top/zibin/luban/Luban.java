// Stand-in for Luban (top.zibin.luban): launch() hands the loaded file back unchanged ("compressed"), like the real
// one does for files under ignoreBy KB, calling the listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class Luban {
    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private File mFile;
        private OnCompressListener mListener;

        public Builder load(File file) {
            mFile = file;
            return this;
        }

        public Builder ignoreBy(int size) {
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            mListener.onStart();
            new Handler(Looper.getMainLooper()).post(() -> mListener.onSuccess(mFile));
        }
    }
}
