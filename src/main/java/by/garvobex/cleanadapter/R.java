package by.garvobex.cleanadapter;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f010165;
        public static final int reverseLayout = 0x7f010167;
        public static final int spanCount = 0x7f010166;
        public static final int stackFromEnd = 0x7f010168;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09009c;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f09009d;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f09009e;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0f0016;
    }

    public static final class string {
        public static final int app_name = 0x7f080181;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {
                0x010100c4, 0x7f010165, 0x7f010166, 0x7f010167,
                0x7f010168
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
