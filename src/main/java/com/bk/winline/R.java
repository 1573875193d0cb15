package com.bk.winline;

public final class R {
    
    private R() {
    }
    
    public static final class color {
        
        public static int black;
        
        public static int colorAccent;
        
        public static int ic_launcher_background;
        
        public static int white;
        
        private color() {
        }
        
        static {
            R.color.black = 2131034145;
            R.color.colorAccent = 2131034160;
            R.color.ic_launcher_background = 2131034209;
            R.color.white = 2131035059;
        }
    }
    
    public static final class drawable {
        
        public static int ic_launcher_background;
        
        public static int ic_launcher_foreground;
        
        private drawable() {
        }
        
        static {
            R.drawable.ic_launcher_background = 2131165331;
            R.drawable.ic_launcher_foreground = 2131165332;
        }
    }
    
    public static final class id {
        
        public static int button;
        
        public static int linearLayout;
        
        public static int main;
        
        public static int textView2;
        
        public static int webView;
        
        private id() {
        }
        
        static {
            R.id.button = 2131230825;
            R.id.linearLayout = 2131230970;
            R.id.main = 2131230974;
            R.id.textView2 = 2131231191;
            R.id.webView = 2131231238;
        }
    }
    
    public static final class layout {
        
        public static int activity_main;
        
        public static int activity_off;
        
        private layout() {
        }
        
        static {
            R.layout.activity_main = 2131427356;
            R.layout.activity_off = 2131427357;
        }
    }
    
    public static final class mipmap {
        
        public static int ic_launcher;
        
        public static int ic_launcher_foreground;
        
        public static int ic_launcher_round;
        
        private mipmap() {
        }
        
        static {
            R.mipmap.ic_launcher = 2131558400;
            R.mipmap.ic_launcher_foreground = 2131558401;
            R.mipmap.ic_launcher_round = 2131558402;
        }
    }
    
    public static final class string {
        
        public static int app_name;
        
        public static int bt;
        
        public static int text;
        
        private string() {
        }
        
        static {
            R.string.app_name = 2131689500;
            R.string.bt = 2131689507;
            R.string.text = 2131689646;
        }
    }
    
    public static final class style {
        
        public static int Base_Theme_Winline;
        
        public static int Theme_Winline;
        
        private style() {
        }
        
        static {
            R.style.Base_Theme_Winline = 2131755127;
            R.style.Theme_Winline = 2131755705;
        }
    }
    
    public static final class xml {
        
        public static int backup_rules;
        
        public static int data_extraction_rules;
        
        private xml() {
        }
        
        static {
            R.xml.backup_rules = 2131886080;
            R.xml.data_extraction_rules = 2131886081;
        }
    }
}
