package com.qualarel.unity;

public final class R
{
	private R() {}

	public static final class id
	{
		private id() {}

		public static int native_share_app_icon = 2131231034;
		public static int native_share_app_name = 2131231035;
		public static int native_share_grid_view_holder = 2131231036;
	}

	public static final class layout
	{
		private layout() {}

		public static int native_share_custom_dialog_holder = 2131427438;
		public static int native_share_grid_element = 2131427439;
		public static int native_share_grid_view = 2131427440;
	}

	public static final class style
	{
		private style() {}

		public static int Theme_NativeShareTransparent = 2131821020;
	}
}
