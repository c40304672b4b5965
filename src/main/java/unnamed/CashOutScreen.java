/*
 * Full-screen withdrawal page that builds one button per configured cash-out offer and one per
 * coupon offer. On press it checks the player's balance and either asks cashOutManager for the
 * withdrawal or shows a localized insufficient-funds dialog. A bottom bar runs two labels that
 * move each frame and, on wrapping, show a random name from the config broadcast list with a
 * localized phrase and the display amount. The constructor loads the UI package and takes the
 * reward controller from the stage, and onInit hides the top bar and builds everything. onDestroy
 * shows the top bar again, and list layout is recomputed on resize.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.ScrollList;
import com.ui.TextLabel;
import com.ui.Widget;
import com.dravorio.night.master.ResultCode;
import com.scratch.config.CashOutConfig;
import com.scratch.config.ScratchConst;

public class CashOutScreen extends BasePage {

    /**
     * Tab chosen by the caller through setParams: 1 selects the cash style, and any other value
     * selects the coupons style.
     */
    private int selectedTab;

    private ScrollList cashListView;
    private ScrollList couponsListView;
    private Widget rootView;

    // 动画相关
    private TextLabel text1Label;
    private TextLabel text2Label;

    /**
     * Pool of broadcast names still available to show; showRandomUserText takes names out and puts
     * a label's previous name back.
     */
    Array<String> us=new Array<>();
    /**
     * Label speed in units per second, multiplied by the frame delta in update.
     */
    private float scrollSpeed = 50;

    /**
     * Localized phrases placed between a user name and the amount, resolved once when the page is
     * constructed.
     */
    private String cashSuffix1 = gameManager.localize("cash_out_1_key");
    private String cashSuffix2 = gameManager.localize("cash_out_2_key");

    /**
     * Reward controller of the GameScreen stage, which supplies the config, the cash-out manager
     * and analytics.
     */
    private final RewardController gameData;

    @Override
    protected void onResize() {
        // The lists sit below the header, so their position and size must follow the stage size.
        super.onResize();
        refreshListLayout();
    }

    public CashOutScreen() {
        stage.loadPackage("res/pn_module_cashOut.fui");
        createView("module_cashOut/提现界面");
        setSize(stage.getWidth(), stage.getHeight());
        this.gameData = ((com.dravorio.night.master.GameScreen) stage).rewardController;
    }

    @Override
    protected void onInit() {
        getTopBar().setVisible(false);
        rootView = findChild("topNode");
        // The withdraw control inside realMoney is disabled and hidden by alpha zero rather than
        // removed.
        Widget realMoney = rootView.findChild("realMoney", "m_withdraw");
        if (realMoney != null) {
            realMoney.setEnabled(false);
            realMoney.setAlpha(0);
        }
        ((com.dravorio.night.master.GameScreen) stage).rewardController.analytics.trackCash();
        initData();
    }

    private void initData() {
        cashListView = (ScrollList) findChild("cashList");
        couponsListView = (ScrollList) findChild("couponsList");

        // An entry is fetched for each i from 1 to size inclusive, so the config must hold an
        // entry for every such i.
        for (int i = 1; i <= gameData.configManager.cashOutConfig.cashOut.size; i++) {
            CashOutConfig.CashOutItem cashOutItem = gameData.configManager.cashOutConfig.cashOut.get(i);
            PressButton t = (PressButton) stage.factory.create("module_cashOut/提现item");
            cashListView.addItem(t);
            t.setTitle(cashOutItem.getPriceText(cashOutItem.rewardType));
            TextLabel money = (TextLabel) t.findChild("money");
            money.setText(TimeFormatUtils.formatAmountCoarse(cashOutItem.cash));
            // Style text c1 is "cash" for reward type 2 and "gold" for any other type.
            t.style.setText("c1", cashOutItem.rewardType == 2 ? "cash" : "gold");
            t.addPressListener((com.ui.PressButton.PressListener) button -> {
                // Cash-type offers are checked against the cash balance and the rest against
                // coins. Both succeed with cashOut type 1 plus the offer id, and both fall back to
                // the dialog chosen by rewardType.
                if (ScratchConst.isCashReward(cashOutItem.rewardType)) {
                    if (gameManager.inventory.hasCash(cashOutItem.value)) {
                        gameData.cashOutManager.cashOut(1, cashOutItem.id);
                    } else {
                        int cashOutType = cashOutItem.rewardType;
                        showInsufficientFunds(cashOutType,cashOutItem.getPriceText(cashOutType));
                    }
                } else {
                    if (gameManager.inventory.hasCoins(cashOutItem.value)) {
                        gameData.cashOutManager.cashOut(1, cashOutItem.id);
                    } else {
                        int cashOutType = cashOutItem.rewardType;
                        showInsufficientFunds(cashOutType,cashOutItem.getPriceText(cashOutType));
                    }
                }
            });
        }

        // Coupons always cost coins and request cashOut type 2; on a shortage the coin dialog
        // (type 1) is shown.
        for (int i = 1; i <= gameData.configManager.cashOutConfig.coupons.size; i++) {
            CashOutConfig.CouponsItem item = gameData.configManager.cashOutConfig.coupons.get(i);
            PressButton t = (PressButton) stage.factory.create("module_cashOut/兑换券item");
            couponsListView.addItem(t);
            t.setTitle(item.getPriceText(1));
            t.onNameChanged("module_cashOut/img/" + item.icon);
            TextLabel money = (TextLabel) t.findChild("money");
            money.setText(TimeFormatUtils.formatAmountCoarse(item.cash));
            t.addPressListener((com.ui.PressButton.PressListener) button -> {
                if (gameManager.inventory.hasCoins(item.value)) {
                    gameData.cashOutManager.cashOut(2, item.id);
                } else {
                    int cashOutType = 1;
                    showInsufficientFunds(cashOutType,item.getPriceText(cashOutType));
                }
            });
        }

        Widget m_bottomBar = findChild("m_bottomBar");
        text1Label = (TextLabel) m_bottomBar.findChild("text1");
        text2Label = (TextLabel) m_bottomBar.findChild("text2");

        // Every broadcast entry adds its userId to the name pool, duplicates included.
        for (IntMap.Entry<CashOutConfig.BroadcastItem> i : gameData.configManager.cashOutConfig.broadcast
             ) {
            us.add(i.value.userId);
        }

        // Both labels are filled at once so the bar is not empty before the first wrap;
        // scheduleUpdate then starts the per-frame movement.
        showRandomUserText(text1Label,1);
        showRandomUserText(text2Label,2);
        scheduleUpdate();

        refreshListLayout();
    }

    @Override
    protected void initListeners() {
        PressButton closeButton = (PressButton) findChild("closeBtn");
        closeButton.addPressListener((com.ui.PressButton.PressListener) button -> {
            gameData.analytics.trackWithdraw(10);
            close();
        });

        PressButton recordButton = (PressButton) findChild("recordBtn");
        recordButton.addPressListener((com.ui.PressButton.PressListener) button -> {
            game.openScreen(CashOutRecordPage.class);
            gameData.analytics.trackWithdraw(13);
            gameData.analytics.trackWithdrawRecord();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the top bar that onInit hid.
        getTopBar().setVisible(true);
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    @Override
    public void setParams(Object[] args) {
        super.setParams(args);
        // args must hold at least one element that unboxes to int, or this line throws.
        selectedTab = (int) args[0];
        style.setText("tab", selectedTab == 1 ? "cash" : "coupons");
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // 更新滚动位置
        if (text1Label != null) {
            // Each label's y drops by scrollSpeed*delta. Once it falls below -60 it jumps back to
            // 200 and takes a new name, so at 50 units per second one cycle lasts about 5.2
            // seconds (260 / 50).
            text1Label.setY(text1Label.getY() - scrollSpeed * delta);
            if (text1Label.getY() < -60) {
                text1Label.setY(200);
                showRandomUserText(text1Label,1);
            }
        }
        if (text2Label != null) {
            text2Label.setY(text2Label.getY() - scrollSpeed * delta);
            if (text2Label.getY() < -60) {
                text2Label.setY(200);
                showRandomUserText(text2Label,2);
            }
        }
    }

    public void refreshListLayout() {
        if (cashListView != null) {
            // Lists start at 384 plus the top bar height and take the remaining stage height. For
            // example, a 100-unit top bar on a 1920-high stage gives y=484 and height 1436.
            float topBarHeight = 384 + getTopBar().getHeight();
            cashListView.setY(topBarHeight);
            cashListView.setSize(stage.getWidth(), stage.getHeight() - topBarHeight);
        }
        if (couponsListView != null) {
            float topBarHeight = 384 + getTopBar().getHeight();
            couponsListView.setY(topBarHeight);
            couponsListView.setSize(stage.getWidth(), stage.getHeight() - topBarHeight);
        }
    }

    private void showRandomUserText(TextLabel textLabel,int cashOutType) {
        String testText = "";
        // With an empty pool the label keeps its current text.
        if (us.size == 0) {
            return;
        }
        // MathUtils.random(n) includes n, so every index in the pool can be picked.
        int i = MathUtils.random(us.size - 1);
        String userName = us.get(i);

        testText = userName;

        // 随机中间文案
        boolean b = MathUtils.randomBoolean();
        if (b) {
            testText += cashSuffix1;
        } else {
            testText += cashSuffix2;
        }
        testText += "{val}";
        StringBuffer buffer = new StringBuffer();
        buffer.append(testText);
        // Texts over 45 characters get a line break before the first "Star", if it occurs. The
        // length still counts the raw {val} placeholder, because the amount is substituted later.
        if (buffer.length() > 45) {
            int index = buffer.indexOf("Star");
            if (index != -1) {
                buffer.insert(index, "\n");
            }
        }

        textLabel.setText(buffer.toString(), true);
        // The {val} token is filled with cashOutManager's display amount after the text is set.
        textLabel.setToken("val", gameData.cashOutManager.getDisplayAmount());
        textLabel.applyTokens();

        // The shown name leaves the pool, and the name this label showed before returns to it. The
        // names currently on the two labels therefore stay out of the pool, so barring duplicate
        // userIds neither label picks a name already on screen. cashOutType 1 tracks label one;
        // any other value tracks label two.
        us.removeIndex(i);
        if (cashOutType == 1) {
            if (lastCashName != null) {
                us.add(lastCashName);
            }
            lastCashName=userName;
        }else{

            if (lastCouponName !=null)
                us.add(lastCouponName);

            lastCouponName=userName;
        }
    }
    private String lastCashName;
    private String lastCouponName;
    private void showInsufficientFunds(int cashOutType, String val) {
        // Type 2 shows the insufficient-cash message and any other type the insufficient-coins
        // one; both fill the val token with the offer's price text.
        if (cashOutType == 2) {
            LevelScene toast = getGameplay().showDialog(gameManager.localize(ResultCode.CashOutNotVal.toString()));
            DebugLog.log("现金不足", toast);
            toast.setMessageToken("val", val);
        } else {
            LevelScene toast = getGameplay().showDialog(gameManager.localize(ResultCode.CashOutNotValTokens.toString()));
            DebugLog.log("金币不足R", toast);
            toast.setMessageToken("val", val);
        }
    }
}
