package es.dravanex.buscados;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int appicon = 0x7f020000;
		public static final int background = 0x7f020001;
		public static final int facebook_icon = 0x7f020002;
		public static final int facebook_login = 0x7f020003;
		public static final int facebook_login_down = 0x7f020004;
		public static final int facebook_login_wide = 0x7f020005;
		public static final int facebook_login_wide_down = 0x7f020006;
		public static final int facebook_logout = 0x7f020007;
		public static final int facebook_logout_down = 0x7f020008;
		public static final int tab_desaparecidos_3d57cc7fd8 = 0x7f020009;
		public static final int tab_fundamentalists_21d1995e59 = 0x7f02000a;
		public static final int tab_info_b0ad94326c = 0x7f02000b;
		public static final int tab_nacional_a4b70e2644 = 0x7f02000c;
		public static final int tab_terrorists_20ef175a3b = 0x7f02000d;
	}
	public static final class layout {
		public static final int titanium_tabgroup = 0x7f030000;
	}
	public static final class style {
		public static final int Theme_Titanium = 0x7f040000;
	}
}
