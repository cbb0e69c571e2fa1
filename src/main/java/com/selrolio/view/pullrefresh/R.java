package com.selrolio.view.pullrefresh;

public final class R {
    public static final class anim {
        public static final int rotate=0x7f040002;
        public static final int scale=0x7f040003;
        public static final int slide_in_from_bottom=0x7f040006;
        public static final int slide_in_from_top=0x7f040007;
        public static final int slide_out_to_bottom=0x7f04000f;
        public static final int slide_out_to_top=0x7f040010;
        public static final int text_scal=0x7f040012;
    }
    public static final class attr {
        public static final int customListView=0x7f010000;
        public static final int ptrRefreshableViewBackground=0x7f010001;
        public static final int ptrHeaderBackground=0x7f010002;
        public static final int ptrHeaderTextColor=0x7f010003;
        public static final int ptrHeaderSubTextColor=0x7f010004;
        public static final int ptrMode=0x7f010005;
        public static final int ptrShowIndicator=0x7f010006;
        public static final int ptrDrawable=0x7f010007;
        public static final int ptrDrawableStart=0x7f010008;
        public static final int ptrDrawableEnd=0x7f010009;
        public static final int ptrOverScroll=0x7f01000a;
        public static final int ptrHeaderTextAppearance=0x7f01000b;
        public static final int ptrSubHeaderTextAppearance=0x7f01000c;
        public static final int ptrAnimationStyle=0x7f01000d;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000e;
        public static final int ptrListViewExtrasEnabled=0x7f01000f;
        public static final int ptrRotateDrawableWhilePulling=0x7f010010;
        public static final int ptrAdapterViewBackground=0x7f010011;
        public static final int ptrDrawableTop=0x7f010012;
        public static final int ptrDrawableBottom=0x7f010013;
    }
    public static final class dimen {
        public static final int header_footer_left_right_padding=0x7f090007;
        public static final int header_footer_top_bottom_padding=0x7f090008;
        public static final int refresh_item_height=0x7f090000;
        public static final int refresh_title_devide=0x7f090001;
        public static final int refresh_title_margin_left=0x7f090002;
        public static final int refresh_loading_margin_left=0x7f090003;
        public static final int refresh_anim_size=0x7f090004;
        public static final int refresh_money_icon=0x7f090005;
        public static final int refresh_heart_img=0x7f090006;
        public static final int indicator_corner_radius=0x7f09000a;
        public static final int indicator_internal_padding=0x7f09000b;
        public static final int indicator_right_padding=0x7f090009;
    }
    public static final class drawable {
        public static final int default_ptr_flip=0x7f02009c;
        public static final int default_ptr_rotate=0x7f02009d;
        public static final int ic_pulltorefresh_arrow=0x7f020104;
        public static final int indicator_arrow=0x7f020108;
        public static final int indicator_bg_bottom=0x7f020109;
        public static final int indicator_bg_top=0x7f02010a;
        public static final int money_ico=0x7f020144;
        public static final int money_ico_down=0x7f020145;
        public static final int heart_img=0x7f020101;
        public static final int ic_action_search=0x7f020102;
        public static final int ic_pulltorefresh_arrow_up=0x7f020105;
        public static final int loading_head=0x7f02010d;
        public static final int pulltorefresh_loading=0x7f020177;
        public static final int pulltorefresh_loading_1=0x7f020178;
        public static final int pulltorefresh_loading_10=0x7f020179;
        public static final int pulltorefresh_loading_11=0x7f02017a;
        public static final int pulltorefresh_loading_12=0x7f02017b;
        public static final int pulltorefresh_loading_2=0x7f02017c;
        public static final int pulltorefresh_loading_3=0x7f02017d;
        public static final int pulltorefresh_loading_4=0x7f02017e;
        public static final int pulltorefresh_loading_5=0x7f02017f;
        public static final int pulltorefresh_loading_6=0x7f020180;
        public static final int pulltorefresh_loading_7=0x7f020181;
        public static final int pulltorefresh_loading_8=0x7f020182;
        public static final int pulltorefresh_loading_9=0x7f020183;
    }
    public static final class id {
        public static final int pull_to_load_progress=0x7f07019b;
        public static final int pull_to_load_text=0x7f07019d;
        public static final int pull_to_refresh_image=0x7f0701a3;
        public static final int pull_to_refresh_progress=0x7f0701a2;
        public static final int pull_to_refresh_text=0x7f0701a0;
        public static final int pull_to_refresh_updated_at=0x7f0701a1;
        public static final int disabled=0x7f07000c;
        public static final int pullFromStart=0x7f07000d;
        public static final int pullFromEnd=0x7f07000e;
        public static final int both=0x7f07000f;
        public static final int manualOnly=0x7f070010;
        public static final int text=0x7f0701a4;
        public static final int pull_to_refresh_header=0x7f07019a;
        public static final int pullDownFromTop=0x7f070011;
        public static final int pullUpFromBottom=0x7f070012;
        public static final int flip=0x7f070014;
        public static final int rotate=0x7f070013;
        public static final int iv_pull_to_pull_label=0x7f07027c;
        public static final int fl_inner=0x7f070279;
        public static final int pull_to_refresh_sub_text=0x7f07027a;
        public static final int pulltorefresh_list_header_loading=0x7f07027b;
        public static final int tv_pull_to_pull_label=0x7f07027d;
        public static final int linas=0x7f07019f;
        public static final int main_pull_refresh_view=0x7f0702ec;
        public static final int gridview=0x7f0702ed;
        public static final int scrollview=0x7f0702ee;
        public static final int textview=0x7f0702ef;
        public static final int test_listview_btn=0x7f070221;
        public static final int test_gridview_btn=0x7f070222;
        public static final int test_scrollview_btn=0x7f070223;
        public static final int text_foot=0x7f07019c;
        public static final int text_head=0x7f07019e;
    }
    public static final class layout {
        public static final int pull_to_refresh_header_vertical=0x7f03006c;
        public static final int pulltorefresh_loading_view=0x7f03006d;
        public static final int fri_refresh_footer=0x7f030043;
        public static final int fri_refresh_header=0x7f030044;
        public static final int refresh_footer=0x7f03006e;
        public static final int refresh_header=0x7f03006f;
        public static final int grid_item=0x7f030045;
        public static final int main=0x7f030058;
        public static final int test_gridview=0x7f030084;
        public static final int test_listview=0x7f030085;
        public static final int test_scrollview=0x7f030086;
    }
    public static final class string {
        public static final int pull_to_refresh_footer_gone=0x7f08005c;
        public static final int pull_to_refresh_pull_label=0x7f080057;
        public static final int pull_to_refresh_refreshing_label=0x7f080059;
        public static final int pull_to_refresh_release_label=0x7f080058;
        public static final int pull_to_refresh_footer_pull_label=0x7f08005b;
        public static final int pull_to_refresh_footer_release_label=0x7f08005a;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f08005d;
        public static final int menu_settings=0x7f08005f;
        public static final int text=0x7f08005e;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
    }
    public static final class styleable {
        public static final int[] PullToRefresh={
                0x7f010000,0x7f010001,0x7f010002,0x7f010003,
                0x7f010004,0x7f010005,0x7f010006,0x7f010007,
                0x7f010008,0x7f010009,0x7f01000a,0x7f01000b,
                0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,
                0x7f010010,0x7f010011,0x7f010012,0x7f010013
        };
        public static final int PullToRefresh_customListView=0;
        public static final int PullToRefresh_ptrAdapterViewBackground=17;
        public static final int PullToRefresh_ptrAnimationStyle=13;
        public static final int PullToRefresh_ptrDrawable=7;
        public static final int PullToRefresh_ptrDrawableBottom=19;
        public static final int PullToRefresh_ptrDrawableEnd=9;
        public static final int PullToRefresh_ptrDrawableStart=8;
        public static final int PullToRefresh_ptrDrawableTop=18;
        public static final int PullToRefresh_ptrHeaderBackground=2;
        public static final int PullToRefresh_ptrHeaderSubTextColor=4;
        public static final int PullToRefresh_ptrHeaderTextAppearance=11;
        public static final int PullToRefresh_ptrHeaderTextColor=3;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=15;
        public static final int PullToRefresh_ptrMode=5;
        public static final int PullToRefresh_ptrOverScroll=10;
        public static final int PullToRefresh_ptrRefreshableViewBackground=1;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=16;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=14;
        public static final int PullToRefresh_ptrShowIndicator=6;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=12;
    }
    public static final class raw {
        public static final int prlm_sound_pull=0x7f050014;
    }
}
