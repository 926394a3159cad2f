package com.sylelin.dosagecalc;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
    }
    public static final class array {
        public static final int dosage_amounts=0x7f060002;
        public static final int dosage_type=0x7f060000;
        public static final int fluid_volumes=0x7f060001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int answer_color=0x7f070000;
        public static final int label_color=0x7f070001;
        public static final int table_header_color=0x7f070002;
        public static final int table_row_color=0x7f070003;
    }
    public static final class dimen {
        public static final int about_size=0x7f080002;
        public static final int answer_size=0x7f080001;
        public static final int input_width=0x7f080003;
        public static final int label_size=0x7f080000;
        public static final int table_header_size=0x7f080004;
        public static final int table_row_size=0x7f080005;
    }
    public static final class drawable {
        public static final int bkgrnd=0x7f020000;
        public static final int blue_button=0x7f020001;
        public static final int brown_button=0x7f020002;
        public static final int btn_cri=0x7f020003;
        public static final int btn_sd=0x7f020004;
        public static final int criback=0x7f020005;
        public static final int ic_menu_calc=0x7f020006;
        public static final int ic_menu_pill=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int paw_icon=0x7f020009;
        public static final int red_button=0x7f02000a;
        public static final int tope_button=0x7f02000b;
    }
    public static final class id {
        public static final int ScrollDrugList=0x7f0c0003;
        public static final int ScrollView1=0x7f0c0005;
        public static final int TableLayout_Chart=0x7f0c0004;
        public static final int about_menu_item=0x7f0c001f;
        public static final int buttonMarktet=0x7f0c0000;
        public static final int button_calculate=0x7f0c0010;
        public static final int button_cri_weight_type=0x7f0c0009;
        public static final int button_medium_type=0x7f0c0019;
        public static final int button_weight_type=0x7f0c0017;
        public static final int chart_menu_item=0x7f0c001e;
        public static final int cri_menu_item=0x7f0c001d;
        public static final int editText_cri_concentration=0x7f0c000f;
        public static final int editText_cri_dosage=0x7f0c000d;
        public static final int editText_cri_fluid=0x7f0c000a;
        public static final int editText_cri_run_rate=0x7f0c000c;
        public static final int editText_cri_weight=0x7f0c0008;
        public static final int editText_dosage=0x7f0c0014;
        public static final int editText_medium=0x7f0c0018;
        public static final int editText_weight=0x7f0c0016;
        public static final int imageButton_cri=0x7f0c0013;
        public static final int imageButton_sd=0x7f0c0007;
        public static final int scrollView1=0x7f0c0001;
        public static final int sd_menu_item=0x7f0c001c;
        public static final int spinner_cri_temporal_type=0x7f0c000e;
        public static final int spinner_fluid_volume=0x7f0c000b;
        public static final int spinner_dose_amount=0x7f0c0015;
        public static final int textView_about=0x7f0c0002;
        public static final int textView_answer=0x7f0c001a;
        public static final int textView_cri_answer1=0x7f0c0011;
        public static final int textView_needed=0x7f0c001b;
        public static final int textView_sd_top=0x7f0c0012;
        public static final int textView_top=0x7f0c0006;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int chart=0x7f030001;
        public static final int cri=0x7f030002;
        public static final int dose=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class menu {
        public static final int calcoptions=0x7f0b0000;
    }
    public static final class string {
        public static final int about_market_button=0x7f090024;
        public static final int about_text=0x7f090025;
        public static final int answer_text=0x7f090008;
        public static final int app_name=0x7f090000;
        public static final int array_mg_100lbs=0x7f09000d;
        public static final int array_mg_10lbs=0x7f09000c;
        public static final int array_mg_lb=0x7f09000b;
        public static final int array_mg_ml=0x7f09000a;
        public static final int array_mls_100lbs=0x7f09000e;
        public static final int calculate_button=0x7f090009;
        public static final int chart_title=0x7f09001b;
        public static final int column_header_dosage=0x7f09001e;
        public static final int column_header_drug=0x7f09001c;
        public static final int column_header_formulation=0x7f09001d;
        public static final int cri_concentration_text=0x7f090013;
        public static final int cri_dosage_text=0x7f090010;
        public static final int cri_fluid_text=0x7f090012;
        public static final int cri_run_rate_text=0x7f090014;
        public static final int cri_title=0x7f09000f;
        public static final int cri_weight_text=0x7f090011;
        public static final int dosage_mg_day=0x7f09001a;
        public static final int dosage_mg_hour=0x7f090019;
        public static final int dosage_mg_minute=0x7f090018;
        public static final int dosage_text=0x7f090001;
        public static final int dosage_ug_day=0x7f090017;
        public static final int dosage_ug_hour=0x7f090016;
        public static final int dosage_ug_minute=0x7f090015;
        public static final int measure_metric=0x7f090005;
        public static final int measure_pound=0x7f090004;
        public static final int medium_liquid=0x7f090006;
        public static final int medium_tablet=0x7f090007;
        public static final int medium_text=0x7f090003;
        public static final int menu_about_text=0x7f090022;
        public static final int menu_chart_text=0x7f090023;
        public static final int menu_cri_text=0x7f090020;
        public static final int menu_sd_text=0x7f090021;
        public static final int no_chart_text=0x7f09001f;
        public static final int weight_text=0x7f090002;
    }
    public static final class style {
        public static final int AnswerText=0x7f0a0001;
        public static final int EditNumbers=0x7f0a0000;
        public static final int LabelText=0x7f0a0002;
    }
    public static final class xml {
        public static final int drugchart=0x7f050000;
    }
}
