/*
 * Checks that the app keeps showing ads in three cases: no store can be reached, a purchase's
 * signature is rejected, or the user cancels. Purchase objects are built from one JSON string and
 * one signature string. They are fed straight to the home activity's purchase callback and to a
 * PurchaseHistoryListener, with no billing connection behind them. After each case the test checks
 * the toast shown and that ads are still enabled.
 */
package com.zallevex.fish_manager.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoPremiumTest {

    /**
     * Both the Purchase and the PurchaseHistoryRecord are built from this JSON, which names the
     * ad_free product.
     */
    private static final String PURCHASE = "{\"productId\":\"ad_free\",\"purchaseToken\":\"token\",\"purchaseState\":1}";

    @Test
    public void goPremiumWithNoStoreLeavesTheAppUnpaid() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_premium, 0);
        Ui.idle();

        assertEquals("Something went wrong. Please try again later!", ShadowToast.getTextOfLatestToast());
        assertTrue(WalletApplication.areAdsEnabled());
        // The premium feature dialog is identified by its title string resource.
        WalletApplication.showPremiumFeatureDialog(home);
        assertEquals(home.getString(R.string.title_premium_feature),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void unsignedOrCanceledPurchasesLeaveTheAppUnpaid() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The response code is OK, but the signature does not pass the app's check, so the
        // purchase is reported as invalid.
        home.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(PURCHASE, "Zm9yZ2Vk")));
        Ui.idle();
        assertEquals("Error : Invalid purchase!", ShadowToast.getTextOfLatestToast());

        // The same purchase coming from history is also refused, so ads stay enabled.
        new PurchaseHistoryListener(home).onPurchaseHistoryResponse(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new PurchaseHistoryRecord(PURCHASE, "Zm9yZ2Vk")));
        assertTrue(WalletApplication.areAdsEnabled());

        // A canceled purchase arrives with a null list, and the callback must still show the
        // cancel toast.
        home.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        Ui.idle();
        assertEquals("Purchase Canceled!", ShadowToast.getTextOfLatestToast());
        assertTrue(WalletApplication.areAdsEnabled());
    }

    /**
     * Only the response code is set, and the rest of the result keeps the builder's defaults.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
