package unnamed;

import com.ui.Widget;

/** 主页背景组件(界面包里的自定义组件, GameApp 按名注册) */
public class HomeScreen extends Widget {
}
