// Stand-in for the absent Google App Indexing API (a stand-in, not the real code): a page
// description that nothing reads.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public static class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
