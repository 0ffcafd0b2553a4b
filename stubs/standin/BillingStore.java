// Stand-in for the store's in-app billing service, which can't be had here. It answers unpaid: it
// lists the offers of billing.txt beside it and no purchases; only a test's own call adds one.
// Calls that the billing library makes to buy or consume answer BILLING_UNAVAILABLE.
package standin;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BillingStore extends IInAppBillingService.Stub {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;

    private final List<JSONObject> offers = new ArrayList<>();
    private final List<JSONObject> purchases = new ArrayList<>();

    public BillingStore() throws IOException, JSONException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                BillingStore.class.getResourceAsStream("billing.txt"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.isEmpty()) {
                offers.add(new JSONObject(line));
            }
        }
        reader.close();
    }

    /** For a test's own call only: records a purchase of an offer, as if it had been paid. */
    public void addPurchase(String productId, long purchaseTime) throws JSONException {
        for (JSONObject offer : offers) {
            if (offer.getString("productId").equals(productId)) {
                purchases.add(new JSONObject().put("type", offer.getString("type")).put("data", new JSONObject()
                        .put("orderId", "order." + purchases.size()).put("packageName", "com.ibyteapps.meetingfinder")
                        .put("productId", productId).put("purchaseTime", purchaseTime).put("purchaseState", 0)
                        .put("purchaseToken", "token." + purchases.size()).put("autoRenewing", true)));
            }
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answers OK for every API version and product type, where the store's real billing
        // service answers by what the installed store supports.
        return OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        try {
            for (JSONObject offer : offers) {
                if (offer.getString("type").equals(type) && skus.getStringArrayList("ITEM_ID_LIST").contains(offer.getString("productId"))) {
                    details.add(offer.toString());
                }
            }
        } catch (JSONException e) {
            return response(BILLING_UNAVAILABLE);
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // The continuation token is ignored and none is put in the reply, so every matching
        // purchase comes back in one page; the store's real service can split them and return
        // INAPP_CONTINUATION_TOKEN.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        try {
            for (JSONObject purchase : purchases) {
                if (purchase.getString("type").equals(type)) {
                    ids.add(purchase.getJSONObject("data").getString("productId"));
                    data.add(purchase.getJSONObject("data").toString());
                    // No key signs anything here: the signature is left empty.
                    signatures.add("");
                }
            }
        } catch (JSONException e) {
            return response(BILLING_UNAVAILABLE);
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        // History is unavailable here, whereas the store's real service returns past purchases.
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return BILLING_UNAVAILABLE;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
