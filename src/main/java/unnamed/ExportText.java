/*
 * Replaces the system clipboard contents with the given text through libGDX; Gdx.app must already
 * exist.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

/** 编辑器导出的关卡文本放到剪贴板 */
public class ExportText {
    public static void set(String text) {
        Gdx.app.getClipboard().setContents(text);
    }
}
