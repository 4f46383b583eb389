package com.calranex.find;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010001;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int testing=0x7f010000;
        public static final int textColor=0x7f010002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int logo=0x7f020002;
        public static final int main=0x7f020003;
    }
    public static final class id {
        public static final int Button01=0x7f060003;
        public static final int Button02=0x7f06000d;
        public static final int Button03=0x7f06000e;
        public static final int Button04=0x7f06000f;
        public static final int EditText01=0x7f060002;
        public static final int ImageView01=0x7f060001;
        public static final int KeywordsFlow01=0x7f060004;
        public static final int LinearLayout01=0x7f060000;
        public static final int ListView01=0x7f06000c;
        public static final int TextView01=0x7f060005;
        public static final int TextView02=0x7f060006;
        public static final int TextView03=0x7f060007;
        public static final int layout_main=0x7f06000b;
        public static final int name=0x7f060008;
        public static final int resource=0x7f06000a;
        public static final int size=0x7f060009;
        public static final int webview=0x7f060010;
    }
    public static final class layout {
        public static final int bps_dlg=0x7f030000;
        public static final int detail_item=0x7f030001;
        public static final int list_item=0x7f030002;
        public static final int main=0x7f030003;
        public static final int search_result=0x7f030004;
        public static final int web_play=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int btn_download=0x7f04000d;
        public static final int btn_first=0x7f040007;
        public static final int btn_last=0x7f040008;
        public static final int btn_next=0x7f040005;
        public static final int btn_prev=0x7f040006;
        public static final int file_name=0x7f040009;
        public static final int file_res=0x7f04000b;
        public static final int file_size=0x7f04000a;
        public static final int file_url=0x7f04000c;
        public static final int hello=0x7f040000;
        public static final int key_word=0x7f040002;
        public static final int search_info=0x7f040004;
        public static final int search_text=0x7f040003;
        public static final int url_des=0x7f04000e;
    }
    public static final class style {
        public static final int Theme_FloatActivity=0x7f050001;
        public static final int Theme_MainActivity=0x7f050000;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=1;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd=5;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_testing=0;
        public static final int com_admob_android_ads_AdView_textColor=2;
    }
}
