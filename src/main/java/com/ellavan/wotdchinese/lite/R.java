package com.ellavan.wotdchinese.lite;

public final class R {
    public static final class array {
        public static final int audio_filenames=0x7f070002;
        public static final int packages=0x7f070005;
        public static final int words_en=0x7f070001;
        public static final int words_en_1=0x7f070004;
        public static final int words_en_2=0x7f070006;
        public static final int words_zh=0x7f070000;
        public static final int words_zh_1=0x7f070003;
        public static final int words_zh_2=0x7f070007;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int wordtextcolor=0x7f080000;
    }
    public static final class drawable {
        public static final int android_market=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int ic_launcher_lite=0x7f020002;
        public static final int ic_menu_btn_add=0x7f020003;
        public static final int ic_menu_close_clear_cancel=0x7f020004;
        public static final int ic_menu_help=0x7f020005;
        public static final int ic_menu_help_holo_light=0x7f020006;
        public static final int ic_menu_home=0x7f020007;
        public static final int ic_menu_send=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int speaker_icon=0x7f02000a;
        public static final int updated_bkgd=0x7f02000b;
        public static final int wotd_bg=0x7f02000c;
        public static final int wotd_std_bg=0x7f02000d;
    }
    public static final class id {
        public static final int ActivityLayout=0x7f0a0000;
        public static final int DoneButton=0x7f0a0010;
        public static final int DownloadLayout=0x7f0a0005;
        public static final int LinearLayout01=0x7f0a0008;
        public static final int MarketLinkImageButton=0x7f0a000c;
        public static final int OtherAppsImageButton=0x7f0a000f;
        public static final int OtherAppsTextView=0x7f0a000e;
        public static final int PackageList=0x7f0a0006;
        public static final int PlayButton=0x7f0a0011;
        public static final int RelativeLayout02=0x7f0a000d;
        public static final int TextView01=0x7f0a0001;
        public static final int TextViewSeparator=0x7f0a0014;
        public static final int TranslationTextView=0x7f0a0017;
        public static final int UpgradeHelpLayout=0x7f0a000a;
        public static final int UpgradeTextView=0x7f0a000b;
        public static final int WelcomeTextView=0x7f0a0009;
        public static final int WordList=0x7f0a0002;
        public static final int WordTextView=0x7f0a0016;
        public static final int activityad=0x7f0a0004;
        public static final int contact=0x7f0a001b;
        public static final int delete_menu_item=0x7f0a0019;
        public static final int dialogad=0x7f0a0003;
        public static final int download=0x7f0a001a;
        public static final int download_menu_item=0x7f0a0018;
        public static final int exit=0x7f0a001e;
        public static final int help=0x7f0a001d;
        public static final int helpDialogRoot=0x7f0a0007;
        public static final int myTV=0x7f0a0012;
        public static final int translationTV=0x7f0a0013;
        public static final int viewweb=0x7f0a001c;
        public static final int wordListItemLayout=0x7f0a0015;
    }
    public static final class layout {
        public static final int activitymain=0x7f030000;
        public static final int activitymainfree=0x7f030001;
        public static final int download_list_item=0x7f030002;
        public static final int downloadmanager=0x7f030003;
        public static final int helpdialog=0x7f030004;
        public static final int helpdialogfull=0x7f030005;
        public static final int main=0x7f030006;
        public static final int wordlistitem=0x7f030007;
    }
    public static final class menu {
        public static final int download_menu=0x7f090000;
        public static final int menu=0x7f090001;
    }
    public static final class raw {
        public static final int bangzhu=0x7f050000;
        public static final int ben=0x7f050001;
        public static final int cao=0x7f050002;
        public static final int cha=0x7f050003;
        public static final int chong=0x7f050004;
        public static final int chuang=0x7f050005;
        public static final int dao=0x7f050006;
        public static final int deng=0x7f050007;
        public static final int feng=0x7f050008;
        public static final int fengshan=0x7f050009;
        public static final int gou=0x7f05000a;
        public static final int hai=0x7f05000b;
        public static final int he=0x7f05000c;
        public static final int houzi=0x7f05000d;
        public static final int hu=0x7f05000e;
        public static final int hua=0x7f05000f;
        public static final int huo=0x7f050010;
        public static final int jidan=0x7f050011;
        public static final int kuaizi=0x7f050012;
        public static final int li=0x7f050013;
        public static final int longxia=0x7f050014;
        public static final int lou=0x7f050015;
        public static final int lu=0x7f050016;
        public static final int mao=0x7f050017;
        public static final int maozi=0x7f050018;
        public static final int men=0x7f050019;
        public static final int mifan=0x7f05001a;
        public static final int mifeng=0x7f05001b;
        public static final int niao=0x7f05001c;
        public static final int nihao=0x7f05001d;
        public static final int pan=0x7f05001e;
        public static final int pao=0x7f05001f;
        public static final int pingguo=0x7f050020;
        public static final int qiao=0x7f050021;
        public static final int ri=0x7f050022;
        public static final int rou=0x7f050023;
        public static final int shizhong=0x7f050024;
        public static final int shoubiao=0x7f050025;
        public static final int shu=0x7f050026;
        public static final int shui=0x7f050027;
        public static final int taozi=0x7f050028;
        public static final int tian=0x7f050029;
        public static final int wan=0x7f05002a;
        public static final int wazi=0x7f05002b;
        public static final int wenzi=0x7f05002c;
        public static final int xie=0x7f05002d;
        public static final int xie2=0x7f05002e;
        public static final int xigua=0x7f05002f;
        public static final int xue=0x7f050030;
        public static final int yazi=0x7f050031;
        public static final int yifu=0x7f050032;
        public static final int yizi=0x7f050033;
        public static final int yu=0x7f050034;
        public static final int yu2=0x7f050035;
        public static final int yue=0x7f050036;
        public static final int yun=0x7f050037;
        public static final int zhuozi=0x7f050038;
    }
    public static final class string {
        public static final int DoneText=0x7f06000c;
        public static final int DownloadListHeading=0x7f060005;
        public static final int WordListHeading=0x7f060004;
        public static final int already_downloaded=0x7f060013;
        public static final int app_name=0x7f060001;
        public static final int cannot_delete=0x7f060018;
        public static final int contact_title=0x7f06000d;
        public static final int delete_context_menu_title=0x7f060017;
        public static final int downloadActivityTitle=0x7f060011;
        public static final int download_context_menu_title=0x7f060012;
        public static final int download_title=0x7f060010;
        public static final int error_downloading=0x7f060015;
        public static final int exit_title=0x7f060016;
        public static final int finished_delete=0x7f06001a;
        public static final int finished_download=0x7f060014;
        public static final int hello=0x7f060000;
        public static final int hello_xlat=0x7f060003;
        public static final int helpDialogTitle=0x7f060007;
        public static final int helpIntroText=0x7f060008;
        public static final int helpJSAppsLink=0x7f06000a;
        public static final int helpWOTDLink=0x7f060009;
        public static final int help_title=0x7f06000f;
        public static final int mail_chooser=0x7f06000b;
        public static final int not_downloaded=0x7f060019;
        public static final int support_subject=0x7f06001b;
        public static final int versionName=0x7f060006;
        public static final int viewweb_title=0x7f06000e;
        public static final int widget_name=0x7f060002;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
    public static final class xml {
        public static final int wotdchinesewidget=0x7f040000;
    }
}
