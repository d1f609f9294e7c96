/*
 * Bridges a game's string-keyed plugin calls to Google Sign-In, Play Billing and the in-app review
 * API. invoke dispatches each key. doLogin starts the sign-in activity, whose result returns
 * through onActivityResult. doPay queries the product's details and then launches the billing
 * flow; purchase results arrive in purchasesUpdatedListener, which acknowledges and reports them.
 * queryUnUsed and onPayResult list owned purchases, either to report them or to consume them. Most
 * request objects are kept in fields, filled with results and handed to _handlerCallback, and init
 * must run first because it stores the context and builds the sign-in client, billing client and
 * review manager.
 */
package com.brirenex.sdks.googlePlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.brirenex.sdks.base.Constants;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Plugins extends com.brirenex.sdks.base.Plugins {
  /**
   * Last account reported by onConnected; it is compared by reference, so the same account object
   * is not reported twice.
   */
  public GoogleSignInAccount mSignedInAccount = null;

  public GoogleSignInClient mGoogleSignInClient;

  private static final String TAG = "googlePlay";
  /**
   * Request code that ties the sign-in activity started in signIn to its branch in
   * onActivityResult.
   */
  private static final int RC_SIGN_IN = 9001;

  /**
   * Request objects from the latest doLogin, doPay and queryUnUsed calls. Results are written into
   * them in place and passed back through _handlerCallback, so a later request of the same kind
   * replaces the earlier one.
   */
  private JSONObject googlePlayLoginParams = null;
  private JSONObject googlePlayPayParams = null;
  private JSONObject googlePlayUnUserdParams = null;
  /**
   * Set true once billing setup returns code 0 and false on disconnect. googleInAppPatConnectNum
   * counts disconnects since the last successful setup and limits reconnects.
   */
  private boolean isGoogleInAppPayConnect = false;
  private int googleInAppPatConnectNum = 0;

  /**
   * Collects every purchase that the update listener reports as purchased.
   */
  private List<Purchase> purchaseInfos = new ArrayList<Purchase>();

  /**
   * Replaced by each product query result, so getProductDetail only finds ids from the latest
   * query.
   */
  private List<ProductDetails> mProductDetailsList;
  private BillingClient mBillingClient;
  private Handler handler = new Handler();

  /**
   * Static so that openGooglePlay can run without an instance; it stays null until init runs.
   */
  private static Context sContext;

  private final int consumeImmediately = 0;
  private final int consumeDelay = 1;
  /**
   * Review manager and the review info it prefetches in init; ShowGoogleReview does nothing while
   * reviewInfo is null.
   */
  ReviewManager manager = null;
  ReviewInfo reviewInfo = null;

  public Plugins() {
    super(TAG, 3);
  }

  /**
   * Adds the purchase token as receipt and the purchase's string form to the doPay request object,
   * then reports success. If no doPay request has been stored, the purchase is not reported, and a
   * JSON error only prints a stack trace.
   */
  private void buyInfoCallback(Purchase success) {
    String receipt = success.getPurchaseToken();

    Log.d(TAG,
        "call " + TAG + " buyInfoCallback 商品购买成功,通知服务器======" + receipt);

    try {
      if (googlePlayPayParams != null) {
        googlePlayPayParams.put("receipt", receipt);
        googlePlayPayParams.put("purchase", success.toString());
        _handlerCallback(googlePlayPayParams, Constants.ERROR_CODE_SUCCESS, "googlePlayBuySuccess");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Linear search by product id over the last query result; returns null if no query has completed
   * or the id is absent.
   */
  private ProductDetails getProductDetail(String productId) {

    if (mProductDetailsList != null) {
      for (ProductDetails productDetails : mProductDetailsList) {
        Log.d(TAG,
            "call " + TAG + " getProductDetail..." + productDetails.getProductId() + "   " + productId);

        if (productDetails.getProductId().equals(productId)) {
          return productDetails;
        }
      }
    }
    return null;
  }

  // 处理购买的请求，消耗购买的商品
  private void handlePurchase(final Purchase purchase) {
    Log.i(TAG,
        "call " + TAG + " onConsumeResponse 进行第6步 消费道具======" + purchase.toString());
    Log.i(TAG,
        "call " + TAG + " onConsumeResponse 进行第6步 消费道具====== getPurchaseToken = " + purchase.getPurchaseToken());

    // Consuming by token lets the same one-time product be bought again. The result is only
    // logged, so the game gets no callback from here; code 0 means the consume succeeded.
    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
      @Override
      public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        Log.d(TAG,
            "call " + TAG + " onConsumeResponse 消耗道具返回======" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == 0) {
          Log.d(TAG,
              "call " + TAG + " onConsumeResponse 商品购买成功,下发道具======" + purchaseToken);
        }
      }
    };

    mBillingClient.consumeAsync(consumeParams, consumeListener);
  }

  /** 降低 google play 商店 版本 拉起支付窗口 */
  private void lowOpenGooglePlay(String productId, SkuDetails skuDetails, String offerToken) {
    Log.d(TAG,
        "call " + TAG + " pay   lowOpenGooglePlay... 开始拉起低版本支付");

    mBillingClient.launchBillingFlow(
        mActivity,
        BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(offerToken)
            .build());
  }

  private void onAccountChanged(GoogleSignInAccount googleSignInAccount) {
    Log.d(TAG, " call " + TAG + " Sign-in successful! Loading game state from cloud.");

    // Fills the doLogin request object with the account's email, ID token, id, display name and
    // photo URI, then reports login success.
    try {
      googlePlayLoginParams.put("email", googleSignInAccount.getEmail());
      googlePlayLoginParams.put("token", googleSignInAccount.getIdToken());
      googlePlayLoginParams.put("userId", googleSignInAccount.getId());
      googlePlayLoginParams.put("nickName", googleSignInAccount.getDisplayName());
      googlePlayLoginParams.put("head", googleSignInAccount.getPhotoUrl());

      _handlerCallback(googlePlayLoginParams, Constants.ERROR_CODE_SUCCESS, "googlePlayLoginSuccess");

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void onConnected(GoogleSignInAccount googleSignInAccount) {
    Log.d(TAG, " call " + TAG + " onConnected(): connected to Google APIs 登录成功");

    // Reference comparison, so only a different account object triggers the report to the game.
    if (mSignedInAccount != googleSignInAccount) {
      mSignedInAccount = googleSignInAccount;

      onAccountChanged(googleSignInAccount);
    }
  }

  private void onDisconnected() {
    // 登录失败
    mGoogleSignInClient = null;

    // The client was cleared just above, so the next signIn or signOut builds a fresh one; the
    // failure is reported on the doLogin request object.
    _handlerCallback(googlePlayLoginParams, Constants.ERROR_CODE_LOGIN_FAIL, "googlePlayLoginFailed");
  }

  private void onOpenGooglePlay(String productId) {
    ProductDetails productDetails = getProductDetail(productId);

    Log.d(TAG,
        "call " + TAG + " pay onOpenGooglePlay  productDetails..." + productDetails);

    if (productDetails != null) {
      List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
      // Each one-time product carries one purchase offer, and its token is required in the flow
      // parameters. A product missing from the last query only logs below, no flow starts, and the
      // game gets no result.
      productDetailsParamsList.add(
          BillingFlowParams.ProductDetailsParams.newBuilder()
              .setProductDetails(productDetails)
              .setOfferToken(productDetails.getOneTimePurchaseOfferDetails().getOfferToken())
              .build());

      // Purchase results come back asynchronously through purchasesUpdatedListener, not from
      // launchBillingFlow.
      BillingFlowParams flowParams = BillingFlowParams.newBuilder()
          .setProductDetailsParamsList(productDetailsParamsList)
          .setIsOfferPersonalized(true)
          .build();

      // Launch the billing flow
      mBillingClient.launchBillingFlow(mActivity, flowParams);

    } else {
      Log.d(TAG,
          "call " + TAG + " pay   onOpenGooglePlay...productDetails 为空");
    }
  }

  /**
   * Opens this app's store page, first with a market URI limited to the Play Store package. If
   * starting that throws, for example because no activity handles it, it falls back to an https
   * store URL in any viewer. NEW_TASK is added because sContext may not be an Activity.
   */
  public static void openGooglePlay() {

    Log.d(TAG,
        "call " + TAG + " openGooglePlay:   打开play商店" + sContext.getPackageName());
    try {
      if (sContext.getPackageName() != null) {
        Uri uri = Uri.parse("market://details?id=" + sContext.getPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
      }

    } catch (Exception e) {
      e.printStackTrace();

      Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + sContext.getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      sContext.startActivity(intent);
    }
  }

  /**
   * 查询订单详情 和 跳转拉起支付
   * 
   * @param productId
   */
  private void queryProductDetail(final String productId, String orderId) {

    Log.d(TAG, " call " + TAG + " queryProductDetail  productIds == " + productId);
    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

    // Queries a single in-app product; the response list then replaces mProductDetailsList.
    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId)
        .setProductType("inapp")
        .build();
    productList.add(product);

    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(productList)
        .build();

    Log.d(TAG,
        " call " + TAG + " queryProductDetail  product == " + product.toString());
    Log.d(TAG,
        " call " + TAG + " queryProductDetail  queryProductDetailsParams == " + queryProductDetailsParams.toString());

    mBillingClient.queryProductDetailsAsync(
        queryProductDetailsParams,
        (billingResult, productDetailsList) -> {

          // On any non-zero response code nothing happens and the game is not called back. On
          // success a price map is built and the flow for the requested product starts.
          if (billingResult.getResponseCode() == 0) {

            mProductDetailsList = productDetailsList;

            JSONObject object = new JSONObject();
            Log.d(TAG,
                " call " + TAG + " queryProductDetail  success...productDetailsList = " + productDetailsList.toString());

            try {

              Log.d(TAG,
                  "call " + TAG + " queryProductDetail  success  object 2" + object.toString());

              for (ProductDetails productDetails : mProductDetailsList) {
                // getOneTimePurchaseOfferDetails is read on every entry, which fits the inapp type
                // set on the query.
                object.put(productDetails.getProductId(), productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
              }
              onOpenGooglePlay(productId);

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  private void signIn() {
    Log.d(TAG, " call " + TAG + " signIn()");

    // The client is built in init but cleared after a failed sign-in, so it is recreated here on
    // demand.
    if (mGoogleSignInClient == null) {
      initGooglePlaySigninClient();
    }

    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
    // The outcome comes back through onActivityResult with RC_SIGN_IN.
    mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  /**
   * 将未消耗商品token回传给服务器
   * 
   * @param purchaseInfosparams
   */
  private void unUsedCallback(
      List<JSONObject> purchaseInfosparams) {

    Log.d(TAG,
        "call " + TAG + " unUsedCallback 将未消耗商品token回传给服务器======" + purchaseInfosparams);

    try {
      // Reports only when a queryUnUsed request has been stored and at least one purchased item
      // was found; an empty list sends nothing back.
      if (googlePlayUnUserdParams != null &&
          purchaseInfosparams.size() > 0) {
        googlePlayUnUserdParams.put("purchaseInfos", purchaseInfosparams);

        _handlerCallback(googlePlayUnUserdParams, Constants.ERROR_CODE_SUCCESS, "googlePlayQueryPurchaseSuccess");
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void initPlugin(String str) {
  }

  public void ShowGoogleReview() {
    // Runs only after the prefetch in init succeeded; the completion listener logs the same way
    // whether or not the flow was shown.
    if (reviewInfo != null) {
      Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
      flow.addOnCompleteListener(task -> {
        Log.d(TAG, " googleplayreview ================== show isSuccessful");
      });
    }
  }

  private void initGooglePlaySigninClient() {
    String googlePlayClientId = "";
    try {
      // Reads the client id from the manifest meta-data, choosing the debug or release key by
      // isDebug. A lookup failure only prints a stack trace and leaves the id empty.
      ApplicationInfo appInfo = mActivity.getPackageManager()
          .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = appInfo.metaData;
      googlePlayClientId = bundle
          .getString(isDebug ? "GOOGLEPLAY_DEBUG_CLIENT_ID" : "GOOGLEPLAY_RELEASE_CLIENT_ID");
    } catch (Exception e) {
      e.printStackTrace();
    }

    Log.d(TAG, "call " + TAG + ".获取  clientId = " + googlePlayClientId);
    // Requesting an ID token with this client id is what makes getIdToken return a token in
    // onAccountChanged.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken(googlePlayClientId.toString())
        .build();

    mGoogleSignInClient = GoogleSignIn.getClient(sContext, gso);

    Log.d(TAG, "call " + TAG + ".init ================== end  clientId = " + googlePlayClientId);
  }

  public void acknowledgePurchase(String purchaseToken) {
    Log.d(TAG, "call " + TAG + " acknowledgePurchase");
    // Acknowledges by token; the result is only logged and nothing is reported to the game.
    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build();
    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
      @Override
      public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d(TAG, "call " + TAG + " acknowledgePurchase: " + billingResult.getResponseCode() + " "
            + billingResult.getDebugMessage());
      }
    });
  }

  /**
   * 初始化内购 监听器
   */
  private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
    // A null or empty list returns here whatever the response code, so cancellations and errors
    // are only logged.
    if (purchases == null || purchases.isEmpty()) {
      Log.d(TAG, "call " + TAG + " onPurchasesUpdated.....error" + billingResult.getResponseCode());
      return;
    }

    if (billingResult.getResponseCode() == 0) {
      for (Purchase purchase : purchases) {
        // Null entries are skipped, and of the rest only state 1 (PURCHASED) is handled, so
        // pending purchases produce no callback here.
        if (purchase == null) {
          continue;
        }
        // 支付成功
        if (purchase.getPurchaseState() == 1) {
          Log.d(TAG,
              "call " + TAG + " onPurchasesUpdated.....success 支付成功回调" + billingResult.getResponseCode());
          Log.d(TAG,
              "call " + TAG + " onPurchasesUpdated.....success 支付成功回调 purchases" + purchases.toString());

          // A purchase is acknowledged only when isAcknowledged() is false. Either way it is
          // recorded and reported to the game straight away, without waiting for the acknowledge
          // result.
          if (!purchase.isAcknowledged()) { // 未确认
            acknowledgePurchase(purchase.getPurchaseToken());
          }
          purchaseInfos.add(purchase);
          buyInfoCallback(purchase);

        }
      }
    }

  };

  /**
   * Dispatches one plugin call by key and returns the JSON string {"success":true} for every
   * listed key, including those that only log, and {"success":false} for an unknown key. The work
   * each key starts finishes asynchronously and reports through _handlerCallback, not through this
   * return value.
   */
  @Override
  public String invoke(String key, JSONObject jsonObject) {
    Log.d(TAG,
        " call " + TAG + " invoide with params==================" + key + jsonObject.toString());

    JSONObject object = null;
    boolean success = false;

    switch (key) {
      case "doLogin":
        Log.d(TAG, " call " + TAG + ". 调用登录 1");

        googlePlayLoginParams = jsonObject;
        signIn();
        success = true;
        break;

      case "onRequestPay":
        Log.d(TAG,
            " call " + TAG + ". 收到 PLUGINS_EVENT_REQUEST_PAY " + jsonObject.toString());

        success = true;

        break;

      case "onPayResult":
        Log.d(TAG,
            " call " + TAG + ". 收到 PLUGINS_EVENT_PAY_RESULT " + jsonObject.toString());

        // optInt yields 0 when the field is missing, so only a positive success value consumes the
        // owned purchases through queryPurchases(true).
        int success_pay = jsonObject.optInt("success");
        if (success_pay > 0) {
          queryPurchases(true);
        }
        success = true;

        break;

      case "onCollectionEvent":
        Log.d(TAG,
            " call " + TAG + ". 收到 PLUGINS_COLLECTION_EVENT " + jsonObject.toString());
        success = true;
        break;

      case "doLogout":
        Log.d(TAG, " call " + TAG + ". 调用登出 ");

        signOut();
        success = true;
        break;

      case "openGooglePlay":
        Plugins.openGooglePlay();
        success = true;
        break;

      case "showGoogleReview":
        Log.d(TAG, " googleReview. 调用googlereview ");

        ShowGoogleReview();
        success = true;

        break;

      case "showVideo":
      case "loadVideo":
        success = true;
        break;

      case "queryUnUsed":
        // queryPurchases(false) reports owned purchases back on this object rather than consuming
        // them.
        googlePlayUnUserdParams = jsonObject;
        Log.d(TAG, " call " + TAG + ". 收到 查询未使用商品信息 ");

        queryPurchases(false);
        success = true;
        break;

      case "doPay":
        googlePlayPayParams = jsonObject;
        Log.d(TAG, " call " + TAG + ". 调用支付 33668" + jsonObject.toString());

        // optString yields an empty string for a missing field; the flow only opens if the id
        // matches a queried product.
        queryProductDetail(jsonObject.optString("productId"), jsonObject.optString("orderId"));
        success = true;
        break;

    }
    try {
      // Builds the reply as a JSON literal; if parsing failed, the empty string would be returned
      // instead.
      object = new JSONObject(String.format("{\"%s\":%s}", "success", success ? "true" : "false"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return object != null ? object.toString() : "";
  }

  @Override
  public void init(Context context) {
    super.init(context);
    // sContext is set before the sign-in client is built, since initGooglePlaySigninClient passes
    // it to GoogleSignIn.getClient.
    sContext = context;
    Log.d(TAG, TAG + ".init ================== start");

    initGooglePlaySigninClient();
    initGooglePlayPay(); // 初始化内购

    // The review info is requested once here and cached; until it arrives, showGoogleReview calls
    // do nothing.
    manager = ReviewManagerFactory.create(sContext);
    Task<ReviewInfo> initflow = manager.requestReviewFlow();
    initflow.addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        Log.d(TAG, " googleplayreview ================== load isSuccessful");
        reviewInfo = task.getResult();

      } else {
        // There was some problem, continue regardless of the result.
        getErrorCode();
      }
    });

    Log.d(TAG, TAG + ".init ================== end");
  }

  public int getErrorCode() {
    return -1;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d(TAG, " call " + TAG + " onActivityResult()...." + requestCode);

    // Other request codes are ignored. A successful result goes to onConnected, and an
    // ApiException goes to onDisconnected, which reports failure.
    if (requestCode == RC_SIGN_IN) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        GoogleSignInAccount signInAccount = task.getResult(ApiException.class);

        onConnected(signInAccount);
      } catch (ApiException e) {
        Log.d(TAG, " call " + TAG + " onActivityResult()...ERROR...." + e.toString());

        // The ApiException status code indicates the detailed failure reason.
        onDisconnected();
      }
    }
  }

  /**
   * Initialize the internal subscription processing service
   * 初始化内购
   */
  private void initGooglePlayPay() {
    // 初始化 BillingClient 
    try {
      // Pending purchases are enabled and purchase updates are routed to purchasesUpdatedListener.
      // If building or connecting throws, the error is only logged.
      mBillingClient =
          BillingClient.newBuilder(mActivity)
              .enablePendingPurchases()
              .setListener(purchasesUpdatedListener)
              .build();

      Log.d(TAG, "mBillingClient: " + mBillingClient.toString());

      startConnection();
    } catch (Exception e) {
      Log.d(TAG, "mBillingClient.error: ");

      e.printStackTrace();
    }
  }

  public void queryPurchases(final boolean clientVerify) {
    // A client that is not ready is only logged; the query is still sent.
    if (!mBillingClient.isReady()) {

      Log.i(TAG, "call " + TAG + " queryPurchases: BillingClient is not ready");
    }

    Log.i(TAG, "call " + TAG + " queryPurchases: INAPP 开始查询已购买未消耗商品");
    PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
      @Override
      public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        // check billingResult
        if (billingResult.getResponseCode() == 0 &&
            purchases != null) {
          Log.d(TAG, "call " + TAG + " processPurchases: " + purchases.size() +
              " purchasesResult(s)");

          List<JSONObject> purchaseInfosparams = new ArrayList();

          for (Purchase purchase : purchases) {
            if (purchase == null) {
              continue;
            }
            // With clientVerify true every purchased item is consumed. With false, each one
            // becomes a JSON record for the game holding only the first product id of the
            // purchase.
            if (purchase.getPurchaseState() == 1) {

              if (clientVerify) {
                Log.i(TAG,
                    "call " + TAG + " queryPurchases: INAPP 开始消耗已购买 未消费商品" + purchase.toString());
                handlePurchase(purchase);

              } else {
                try {
                  JSONObject object = new JSONObject();
                  object.put("productId", purchase.getProducts().get(0));
                  object.put("token", purchase.getPurchaseToken());
                  object.put("orderId", purchase.getOrderId());
                  object.put("packageId", purchase.getPackageName());
                  object.put("clientTime", System.currentTimeMillis());
                  object.put("purchase", purchase.toString());
                  object.put("amount", "0000");

                  purchaseInfosparams.add(object);

                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

            }
          }

          if (!clientVerify) {
            // 将 未消耗更多 未处理商品 通知 服务器处理
            unUsedCallback(purchaseInfosparams);
          }

        }
      }
    };

    // Queries only in-app products, matching the type used in queryProductDetail.
    mBillingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder().setProductType("inapp")
            .build(),
        purchasesResponseListener);
  }

  public void signOut() {
    Log.d(TAG, " call " + TAG + " signOut()");

    // A failed sign-in clears the client, so it is rebuilt here as in signIn.
    if (mGoogleSignInClient == null) {
      initGooglePlaySigninClient();
    }

    // Completion is tied to mActivity and only success is logged; no callback reaches the game.
    mGoogleSignInClient.signOut()
        .addOnCompleteListener(
            mActivity,
            new OnCompleteListener<Void>() {
              @Override
              public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                  Log.d(TAG, " call " + TAG + " signOut(): success");
                }
              }
            });
  }

  public void startConnection() {
    mBillingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Log.i(TAG,
            "call " + TAG + " billingResult Code=" + billingResult.getResponseCode());
        // Code 0 means setup succeeded; the disconnect counter resets so the retry limit applies
        // afresh.
        if (billingResult.getResponseCode() == 0) {
          // The BillingClient is ready.
          isGoogleInAppPayConnect = true;
          googleInAppPatConnectNum = 0;
          Log.i(TAG, "call " + TAG + " Init success,The BillingClient is ready");
        } else {
          Log.i(TAG,
              "call " + TAG + " Init failed,The BillingClient is not ready"
                  + ",code=" + billingResult.getResponseCode() + "\n" + "Msg=" + billingResult.getDebugMessage());
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        isGoogleInAppPayConnect = false;
        // The check runs before the increment, so counts 0 to 3 each retry. After a successful
        // setup, the first four disconnects in a row reconnect and the fifth stops. A failed setup
        // code does not retry.
        if (googleInAppPatConnectNum <= 3) {
          startConnection();
        }
        googleInAppPatConnectNum++;

        Log.i(TAG,
            "call " + TAG + " Init failed,Billing Service Disconnected,The BillingClient is not ready");
      }
    });
  }
}
