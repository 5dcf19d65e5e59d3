package com.sina.video_playersdkv2;

public final class R {

    private R() {

    }

    public static final class anim {
        private anim() {
        }

        public static final int down_to_up_translate = 2130772002;
        public static final int down_to_up_translate2 = 2130772003;
        public static final int left_to_right_translate = 2130772009;
        public static final int left_to_right_translate2 = 2130772010;
        public static final int right_to_left_translate = 2130772024;
        public static final int right_to_left_translate2 = 2130772025;
        public static final int up_to_down_translate = 2130772063;
        public static final int up_to_down_translate2 = 2130772064;
        public static final int video_list_fade_from_right = 2130772065;
        public static final int video_list_from_right_in = 2130772066;
        public static final int zoom_out = 2130772067;
    }

    public static final class attr {
        private attr() {
        }

        public static final int CurPlayColor = 2130968576;
        /**
         * 锁屏幕时关闭的图片
         */
        public static final int LockCloseImg = 2130968577;
        /**
         * 锁屏幕时打开的图片
         */
        public static final int LockOpenImg = 2130968578;
        public static final int NoPlayColor = 2130968579;
        /**
         * 时间展示的格式
         */
        public static final int TimeFormat = 2130968585;
        /**
         * 所有广告的配置
         */
        public static final int adConfig = 2130968625;
        /**
         * ad声音组件的静音状态
         */
        public static final int adSoundSeekSilent = 2130968626;
        /**
         * 背景是否居中
         */
        public static final int alignCenter = 2130968632;
        /**
         * 是否可以显示popupWindow
         */
        public static final int canPopupWindow = 2130968720;
        /**
         * 默认解码的类型
         */
        public static final int decodingType = 2130968837;

        /**
         * 解码容器控件
         */
        public static final int decodingTypeContainer = 2130968838;
        /**
         * 解码adapter
         */
        public static final int decodingTypeDialogAdapter = 2130968839;
        /**
         * 显示清晰度的控件
         */
        public static final int definitionContainer = 2130968845;
        /**
         * vertical方向上手势调整声音和亮度的级别
         */
        public static final int gestureLevel = 2130968962;
        /**
         * 自定义更多图层的layout
         */
        public static final int layerAttrs = 2130969089;
        /**
         * 推荐按钮容器配置
         */
        public static final int listContainer = 2130969175;
        public static final int listItem = 2130969177;
        public static final int loadingText = 2130969189;
        /**
         * 静音的图片
         */
        public static final int muteSrc = 2130969212;
        /**
         * 锁屏幕时是否夹杂重力感应
         */
        public static final int orientationtwo = 2130969229;
        /**
         * 暂停状态的背景
         */
        public static final int pauseBG = 2130969265;
        /**
         * 暂停状态的图片
         */
        public static final int pausedRes = 2130969266;
        /**
         * 播放状态的背景
         */
        public static final int playBG = 2130969277;
        /**
         * 播放状态的图片
         */
        public static final int playingRes = 2130969284;
        /**
         * 设置PopWindow的高度
         */
        public static final int popWindowHeight = 2130969285;
        /**
         * 设置PopWindow的宽度
         */
        public static final int popWindowWidth = 2130969286;
        public static final int preLoadingText = 2130969290;

        public static final int resolutionTag = 2130969380;
        /**
         * 选中的背景
         */
        public static final int selectBg = 2130969426;
        /**
         * 清晰度选中的颜色
         */
        public static final int selectTextColor = 2130969427;
        /**
         * 声音组件的容器
         */
        public static final int soundSeekContainer = 2130969491;
        /**
         * 声音组件的静音状态
         */
        public static final int soundSeekSilent = 2130969492;
        /**
         * 广告滚动条的图片列表
         */
        public static final int tickerImgList = 2130969622;
        /**
         * 广告滚动条文字颜色
         */
        public static final int tickerTextColor = 2130969623;
        /**
         * 广告滚动条文字大小
         */
        public static final int tickerTextSize = 2130969624;
        /**
         * 推荐的容器
         */
        public static final int uiControl = 2130969661;
        /**
         * 未选择的清晰度颜色
         */
        public static final int unselectTextColor = 2130969664;
        /**
         * 是否使用状态栏占位
         */
        public static final int useStatusBar = 2130969674;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ad_silent_normal = 2131230830;
        public static final int ad_silent_press = 2131230831;
        public static final int ad_silent_selcetor = 2131230832;
        public static final int btn_retry_play = 2131231129;
        public static final int close_tip = 2131231254;
        public static final int decoding_setting = 2131231343;
        public static final int definition_select_bg = 2131231348;
        public static final int dlna_icon = 2131231369;
        public static final int dlna_list_bg = 2131231370;
        public static final int dlna_unable_icon = 2131231371;
        public static final int gestrue_brightness = 2131232294;
        public static final int indicater_brightness = 2131232893;
        public static final int indicater_progress = 2131232894;
        public static final int indicater_sound = 2131232895;
        public static final int light_high = 2131232986;
        public static final int light_low = 2131232987;
        public static final int more = 2131233231;
        public static final int net_tip_icon = 2131233253;
        /**
         * 锁屏的图片
         */
        public static final int orientation_lock_close = 2131233314;
        public static final int orientation_lock_open = 2131233315;
        public static final int pausebutton = 2131233325;
        public static final int play_ctrl_back = 2131233390;
        public static final int play_ctrl_back_bg = 2131233391;
        public static final int play_ctrl_back_press_bg = 2131233392;
        public static final int play_ctrl_bottom_bg = 2131233393;
        public static final int play_ctrl_fullscreen = 2131233394;
        public static final int play_ctrl_fullscreen_bg = 2131233395;
        public static final int play_ctrl_fullscreen_press_bg = 2131233396;
        public static final int play_ctrl_pause = 2131233397;
        public static final int play_ctrl_pause_bg = 2131233398;
        public static final int play_ctrl_pause_press_bg = 2131233399;
        public static final int play_ctrl_play = 2131233400;
        public static final int play_ctrl_play_bg = 2131233401;
        public static final int play_ctrl_play_press_bg = 2131233402;
        public static final int play_ctrl_seek_backward = 2131233403;
        public static final int play_ctrl_seek_forward = 2131233404;
        public static final int play_ctrl_sound_ball = 2131233408;
        public static final int play_ctrl_sound_gestrue = 2131233409;
        public static final int play_ctrl_sound_gestrue_silent = 2131233410;
        public static final int play_ctrl_title_bg = 2131233411;
        public static final int play_ctrl_video_list = 2131233412;
        public static final int play_ctrl_video_list_bg = 2131233413;
        public static final int play_ctrl_video_list_item_bg = 2131233414;
        public static final int play_ctrl_video_list_press_bg = 2131233415;
        public static final int play_ctrl_volume = 2131233416;
        public static final int play_ctrl_volume_bg = 2131233417;
        public static final int play_ctrl_volume_mute = 2131233418;
        public static final int play_ctrl_volume_press_bg = 2131233419;
        public static final int play_ctrl_volume_progressbar_bg = 2131233420;
        public static final int play_error_tip = 2131233421;
        public static final int play_seek_flag_bg = 2131233424;
        public static final int play_seekbar_background = 2131233425;
        public static final int play_seekbar_color_bg = 2131233426;
        public static final int play_soundseekbar_background = 2131233427;
        public static final int playbutton = 2131233428;
        public static final int playbutton_default = 2131233429;
        public static final int playbutton_press = 2131233430;
        public static final int player_right_panel_bg = 2131233431;
        public static final int quality_bg = 2131233479;
        public static final int quality_bg_normal = 2131233480;
        public static final int quality_bg_press = 2131233481;
        public static final int resolution_textcolor = 2131233520;
        public static final int translate = 2131233992;
        public static final int tvicon = 2131234016;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int btn_padding = 2131165282;
        public static final int controller_bottom_fullscreen_btn_marginRight = 2131165325;
        public static final int controller_bottom_remote_play_btn_marginRight = 2131165326;
        public static final int controller_bottom_resolution_btn_marginRight = 2131165327;
        public static final int controller_bottom_resolution_layout_width = 2131165328;
        public static final int controller_bottom_resolution_text_size = 2131165329;
        public static final int controller_bottom_resolution_textview_height = 2131165330;
        public static final int controller_bottom_resolution_textview_width = 2131165331;
        public static final int controller_bottom_seekbar_marginLeft = 2131165332;
        public static final int controller_bottom_seekbar_marginRight = 2131165333;
        public static final int controller_bottom_seekbar_maxHeight = 2131165334;
        public static final int controller_bottom_seekbar_minHeight = 2131165335;
        public static final int controller_bottom_volumn_btn_marginRight = 2131165336;
        public static final int controller_right_volumn_seekbar_marginBottom = 2131165337;
        public static final int controller_right_volumn_seekbar_marginRight = 2131165338;
        public static final int controller_right_volumn_seekbar_marginTop = 2131165339;
        public static final int controller_right_volumn_seekbar_maxHeight = 2131165340;
        public static final int controller_right_volumn_seekbar_minHeight = 2131165341;
        public static final int controller_right_volumn_seekbar_paddingBottom = 2131165342;
        public static final int controller_right_volumn_seekbar_paddingTop = 2131165343;
        public static final int controller_title_download_btn_marginRight = 2131165344;
        public static final int controller_title_favor_btn_marginRight = 2131165345;
        public static final int controller_title_share_btn_marginRight = 2131165346;
        public static final int controller_title_title_text_marginRight = 2131165347;
        public static final int controller_title_title_text_size = 2131165348;
        public static final int controller_title_title_text_size2 = 2131165349;
        public static final int controller_title_video_list_btn_marginRight = 2131165350;
        public static final int controller_video_adapter_background = 2131165351;
        public static final int controller_video_adapter_item_marginBottom = 2131165352;
        public static final int controller_video_adapter_item_marginLeft = 2131165353;
        public static final int controller_video_adapter_item_marginRight = 2131165354;
        public static final int controller_video_adapter_item_marginTop = 2131165355;
        public static final int controller_video_adapter_listview_marginTop = 2131165356;
        public static final int controller_video_adapter_live_line_marginLeft = 2131165357;
        public static final int controller_video_adapter_live_text_marginLeft = 2131165358;
        public static final int controller_video_adapter_live_title_marginTop = 2131165359;
        public static final int controller_video_adapter_tv_gridview_hor_space = 2131165360;
        public static final int controller_video_adapter_tv_gridview_ver_space = 2131165361;
        public static final int controller_video_grid_item_height = 2131165362;
        public static final int controller_video_grid_item_width = 2131165363;
        public static final int controller_video_list_item_text_marginLeft = 2131165364;
        public static final int controller_video_list_item_text_marginRight = 2131165365;
        public static final int controller_video_news_item_height = 2131165366;
        public static final int controller_video_news_item_width = 2131165367;
        public static final int indicater_brightness_margin_left = 2131165846;
        public static final int indicater_sound_margin_right = 2131165847;
        public static final int media_controller_tip_padding = 2131166056;
        public static final int media_controller_tip_padding_bottom = 2131166057;
        public static final int media_controller_tip_padding_top = 2131166058;
    }

    public static final class id {
        private id() {
        }

        public static final int btnCloseTip = 2131361998;
        public static final int btn_dlna_switch = 2131362024;
        public static final int btn_replay = 2131362058;
        public static final int btn_resolution_3d = 2131362059;
        public static final int btn_resolution_high = 2131362060;
        public static final int btn_resolution_low = 2131362061;
        public static final int btn_resolution_super = 2131362062;
        public static final int centerBottom = 2131362135;
        public static final int cutdownprogress = 2131362275;
        public static final int dlna_list = 2131362349;
        public static final int dlna_list_layout = 2131362350;
        public static final int dlna_zhanwei_layout = 2131362351;
        public static final int durationonly = 2131362364;
        public static final int indicater_layer = 2131362624;
        public static final int leftBottom = 2131363219;
        public static final int mr_name = 2131363525;
        public static final int play_error_layout = 2131363615;
        public static final int play_error_layout_inner = 2131363616;
        public static final int progressduration = 2131363700;
        public static final int progressonly = 2131363701;
        public static final int rb1 = 2131363783;
        public static final int rightBottom = 2131363948;
        public static final int sdkPlayListTitle = 2131364077;
        public static final int sdkResolutionMenu = 2131364078;
        public static final int tipLayout = 2131364231;
        public static final int tipMessage = 2131364232;
        public static final int tip_message = 2131364233;
        public static final int tv1 = 2131364289;
    }

    public static final class layout {

        private layout() {
        }

        public static final int default_decodingtype_adapter = 2131558606;
        public static final int dlna_connection_layout_include = 2131558647;
        public static final int dlna_device_list_item = 2131558648;
        public static final int dlna_list_layout_include = 2131558649;
        public static final int indicater_layer_include = 2131558748;
        public static final int tip_layout = 2131559240;
        public static final int video_play_error_layout = 2131559306;
    }

    public static final class raw {
        private raw() {
        }

        public static final int libsplayer = 2131689482;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755364;
        public static final int base_definition = 2131755436;
        public static final int buffer_percent_text = 2131755462;
        public static final int cannot_switch_player = 2131755480;
        public static final int cif_definition = 2131755608;
        public static final int dlna = 2131755970;
        public static final int dlna_connect_to_device = 2131755971;
        public static final int dlna_please_select_device = 2131755972;
        public static final int dlna_switch_to_mobile = 2131755973;
        public static final int hard_player = 2131756117;
        public static final int high_definition = 2131756125;
        public static final int live = 2131756346;
        public static final int mediacontroller_play_pause = 2131756458;
        public static final int net_error_check_net = 2131756516;
        public static final int net_exp_check_and_retry = 2131756517;
        public static final int net_no_good_retry = 2131756519;
        public static final int network_exception = 2131756521;
        public static final int network_exist_exception = 2131756522;
        /**
         * 网络连接超时
         */
        public static final int network_timeout = 2131756525;
        public static final int play_list = 2131756643;
        public static final int soft_player = 2131757002;
        public static final int sorry_cannot_switch_player = 2131757003;
        public static final int sorry_video_cannot_play = 2131757004;
        public static final int super_definition = 2131757415;
        public static final int switch_player = 2131757417;
        public static final int threed_definition = 2131757429;
        public static final int tip_click_to_replay = 2131757431;
        public static final int video_cannot_play = 2131757628;
        public static final int video_loading = 2131757629;
        /** Vitamio */
        public static final int vitamio_init_decoders = 2131757633;
        public static final int vitamio_videoview_error_button = 2131757634;
        public static final int vitamio_videoview_error_text_invalid_progressive_playback = 2131757635;
        public static final int vitamio_videoview_error_text_unknown = 2131757636;
        public static final int vitamio_videoview_error_title = 2131757637;
        public static final int your_net_is_no_good = 2131757671;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int PlayListTextViewColor_CurPlayColor = 0;
        public static final int PlayListTextViewColor_NoPlayColor = 1;
        public static final int ResolutionBackGround_alignCenter = 0;
        public static final int ResolutionBackGround_selectBg = 1;
        public static final int ResolutionBackGround_selectTextColor = 2;
        public static final int ResolutionBackGround_unselectTextColor = 3;
        public static final int TimeTextView_TimeFormat = 0;
        public static final int VDVideoADFrameContainer_adConfig = 0;
        public static final int VDVideoADSoundButton_adSoundSeekSilent = 0;
        public static final int VDVideoADTicker_tickerImgList = 0;
        public static final int VDVideoADTicker_tickerTextColor = 1;
        public static final int VDVideoADTicker_tickerTextSize = 2;
        public static final int VDVideoControlPanelContainer_gestureLevel = 0;
        public static final int VDVideoControlTopContainer_useStatusBar = 0;
        public static final int VDVideoDecodingButton_decodingTypeContainer = 0;
        public static final int VDVideoDecodingButton_decodingTypeDialogAdapter = 1;
        public static final int VDVideoDecodingView_decodingType = 0;
        public static final int VDVideoDefinitionTextView_definitionContainer = 0;
        public static final int VDVideoLoadingPercentView_loadingText = 0;
        public static final int VDVideoLoadingPercentView_preLoadingText = 1;
        public static final int VDVideoLockScreenView_LockCloseImg = 0;
        public static final int VDVideoLockScreenView_LockOpenImg = 1;
        public static final int VDVideoLockScreenView_orientationtwo = 2;
        public static final int VDVideoPlayButton_pausedRes = 0;
        public static final int VDVideoPlayButton_playingRes = 1;
        public static final int VDVideoPlayListView_listItem = 0;
        public static final int VDVideoPlayStateView_pauseBG = 0;
        public static final int VDVideoPlayStateView_playBG = 1;
        public static final int VDVideoRelatedButton_listContainer = 0;
        public static final int VDVideoRelatedButton_uiControl = 1;
        public static final int VDVideoResolutionListButton_resolutionTag = 0;
        public static final int VDVideoSoundSeekButton_soundSeekContainer = 0;
        public static final int VDVideoSoundSeekButton_soundSeekSilent = 1;
        public static final int VDVideoSoundSeekImageView_muteSrc = 0;
        public static final int VDVideoView_canPopupWindow = 0;
        public static final int VDVideoView_layerAttrs = 1;
        public static final int VDVideoView_popWindowHeight = 2;
        public static final int VDVideoView_popWindowWidth = 3;
        public static final int[] PlayListTextViewColor = {
                R.attr.CurPlayColor, R.attr.NoPlayColor
        };
        public static final int[] ResolutionBackGround = {
                R.attr.alignCenter, R.attr.selectBg, R.attr.selectTextColor, R.attr.unselectTextColor
        };
        public static final int[] TimeTextView = {
                R.attr.TimeFormat
        };
        public static final int[] VDVideoADFrameContainer = {
                R.attr.adConfig
        };
        public static final int[] VDVideoADSoundButton = {
                R.attr.adSoundSeekSilent
        };
        public static final int[] VDVideoADTicker = {
                R.attr.tickerImgList, R.attr.tickerTextColor, R.attr.tickerTextSize
        };
        public static final int[] VDVideoControlPanelContainer = {
                R.attr.gestureLevel
        };
        public static final int[] VDVideoControlTopContainer = {
                R.attr.useStatusBar
        };
        public static final int[] VDVideoDecodingButton = {
                R.attr.decodingTypeContainer, R.attr.decodingTypeDialogAdapter
        };
        public static final int[] VDVideoDecodingView = {
                R.attr.decodingType
        };
        public static final int[] VDVideoDefinitionTextView = {
                R.attr.definitionContainer
        };
        public static final int[] VDVideoLoadingPercentView = {
                R.attr.loadingText, R.attr.preLoadingText
        };
        public static final int[] VDVideoLockScreenView = {
                R.attr.LockCloseImg, R.attr.LockOpenImg, R.attr.orientationtwo
        };
        public static final int[] VDVideoPlayButton = {
                R.attr.pausedRes, R.attr.playingRes
        };
        public static final int[] VDVideoPlayListView = {
                R.attr.listItem
        };
        public static final int[] VDVideoPlayStateView = {
                R.attr.pauseBG, R.attr.playBG
        };
        public static final int[] VDVideoRelatedButton = {
                R.attr.listContainer, R.attr.uiControl
        };
        public static final int[] VDVideoResolutionListButton = {
                R.attr.resolutionTag
        };
        public static final int[] VDVideoSoundSeekButton = {
                R.attr.soundSeekContainer, R.attr.soundSeekSilent
        };
        public static final int[] VDVideoSoundSeekImageView = {
                R.attr.muteSrc
        };
        public static final int[] VDVideoView = {
                R.attr.canPopupWindow, R.attr.layerAttrs, R.attr.popWindowHeight, R.attr.popWindowWidth
        };
    }
}
