/*
 * Hosts an HTML5 game in an EgretNativeAndroid view and bridges the game's JavaScript to the MGSdk
 * account and payment services and to Facebook sharing. Named bridge handlers registered in
 * setExternalInterfaces receive JSON strings from the game, parse them, and call SDK methods.
 * Results return to the game through callExternalInterface under names such as loginDone,
 * shareDone, buyDone and getScreenInfoDone. A loading overlay covers the game until the game sends
 * initBegin, which also starts the SDK once. If that message has not come after 20 seconds, a
 * restart button is shown. The static mainActivity field lets the bridge handlers reach the
 * current instance.
 */
package com.lanvarel.wszc;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.mgsdk.api.EnterGameCallBack;
import com.mgsdk.api.GameCallBack;
import com.mgsdk.api.InitCallBack;
import com.mgsdk.api.LoginCallBack;
import com.mgsdk.api.MGSdk;
import com.mgsdk.api.PayCallBack;
import com.mgsdk.api.PriceCallBack;
import com.mgsdk.api.PriceInfo;

import java.security.MessageDigest;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{


    /**
     * Log tag used only by the sendToNative echo handler.
     */
    private final String TAG = "MainActivity";

    private EgretNativeAndroid nativeAndroid;
    private static final String SHOP_ID = "10001";

    /**
     * Set in onCreate and read by every bridge handler and SDK callback that calls back into the
     * activity; it holds the most recently created instance.
     */
    private static MainActivity mainActivity;
    private FrameLayout rootLayout = null;
    private Handler handler = new Handler();
    private LinearLayout progressLayout = null;
    /**
     * Guards initSdk so that repeated initBegin messages start the SDK only once per activity
     * instance.
     */
    private boolean isInit=false;
    /**
     * Stays true until hideLoadingView runs; the delayed task in showBtnView checks it to decide
     * whether to reveal the restart button.
     */
    private boolean isShowBtn=true;
    private ImageView loadingBg =null;
    private View loadingView;
    /**
     * Shared by every share dialog's result callback and by onActivityResult, which feeds activity
     * results into it.
     */
    private CallbackManager callbackManager;

    // 移除进度条和加载背景
    protected Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // Each view is detached from its parent and its field set to null, so a second run
            // does nothing; the background's animation is cleared before it is removed.
            if (progressLayout != null) {
                ((ViewGroup) progressLayout.getParent()).removeView(progressLayout);
                progressLayout = null;
            }
            if (loadingBg != null) {
                loadingBg.clearAnimation();
                ((ViewGroup) loadingBg.getParent()).removeView(loadingBg);
                loadingBg = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mainActivity=this;
        // Created before any share can be started, because share() registers dialogs against it
        // and onActivityResult dereferences it.
        callbackManager = CallbackManager.Factory.create();
        nativeAndroid = new EgretNativeAndroid(this);

        // On failure the method returns before setContentView, so the activity shows only the
        // toast and none of the later setup runs.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // Native rendering is disabled, the cache is kept, and a zero loading timeout is passed to
        // the engine.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;


        // Bridge handlers are registered before initialize is called.
        this.setExternalInterfaces();

        if (!nativeAndroid.initialize("https://h5game.example/web/index.php")) {

            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The engine's root frame is both the content view and the parent of the loading overlay,
        // so rootLayout must be set before showLoadingView adds to it.
        setContentView(nativeAndroid.getRootFrameLayout());
        rootLayout = nativeAndroid.getRootFrameLayout();
        showLoadingView();
        showBtnView();



        // For each signing certificate of this package, computes a SHA digest of its bytes and
        // logs it Base64-encoded under the KeyHash tag; any failure is swallowed.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.lanvarel.wszc",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Schedules a one-shot check 20000 ms (20 seconds) after creation; the button appears only if
     * the game has not yet sent initBegin.
     */
    private void showBtnView(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowBtn) {
                    // Looked up through the activity's view hierarchy, which holds the inflated
                    // loading layout; isShowBtn is cleared on the UI thread in the same step that
                    // removes that layout, so the lookup runs only while it is still attached.
                    final Button restartBtn=MainActivity.this.findViewById(R.id.CQBtn);
                    restartBtn.setVisibility(View.VISIBLE);
                    restartBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishing and then starting a fresh instance reloads the engine and
                            // the game from scratch through onCreate.
                            MainActivity.this.finish();//结束当前的activity的生命
                            Intent it=new Intent(MainActivity.this,MainActivity.class);
                            startActivity(it);//重新启动MainAtivity
                        }
                    });
                }
            }
        }, 20000);
    }

    /**
     * Inflates activity_main as a full-size overlay on top of the engine's root frame; loadingView
     * keeps the reference so hideLoadingView can remove it.
     */
    private void showLoadingView() {

        //使用LayoutInflater加载布局
        LayoutInflater inflater=LayoutInflater.from(this);
        loadingView=inflater.inflate(R.layout.activity_main, null);
        //设置视图的宽高为填充父窗体
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);

        rootLayout.addView(loadingView,params);
    }

    private void hideLoadingView() {
        // Called from the initBegin bridge handler, so the view removal is posted to the UI
        // thread, where Android requires view changes to happen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShowBtn=false;
                rootLayout.removeView(loadingView);

            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        nativeAndroid.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key is always consumed; MGSdk decides what to show and runs the supplied
        // runnable when the activity should close.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            MGSdk.handleBackAction(MainActivity.this, new Runnable()
            {
                @Override
                public void run()
                {
                    MainActivity.this.finish();
                }
            });

            return true;
        }
        // Other keys return false without calling super, so the activity does no default handling
        // for them.
        return false;
    }

    // 获得主activity
    public static MainActivity getActivity() {
        // Returns the instance stored by the latest onCreate, or null if none has run.
        return mainActivity;

    }

    // 回调（权限）
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions and grantResults are read as parallel arrays by the same index.
        for(int i=0;i<permissions.length;i++) {
            String permission=permissions[i];
            int result=grantResults[i];
            if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //这里可以判断是否同意了WRITE_EXTERNAL_STORAGE权限的申请
            } else if(permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                //这里可以判断是否同意了READ_EXTERNAL_STORAGE权限的申请
            }
        }
    }


    private void initSdk(boolean useDebug) {
        // useDebug is not passed on; the SDK receives the fixed arguments shown, and both
        // callbacks only log.
        MGSdk.init(this, 1, false, new InitCallBack() {
            @Override
            public void initFinished(boolean needUpdate) {
                Log.d("是否需要更新游戏:","update");
            }
            @Override
            public void updateDialogClosed(){
                Log.d("游戏更新提示对话框已关闭","updateDialogClosed");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to MGSdk first and then to the Facebook callback manager, so SDK
        // screens and share dialogs both get their results; super is not called.
        MGSdk.handleActivityResult(MainActivity.this, data, requestCode, resultCode);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the MGSdk login flow with the flag set to true; only a successful login is reported
     * to the game.
     */
    public void muyouLogin()
    {
        final String lo_type="muyou";
        MGSdk.login(this, new LoginCallBack() {

            @Override
            public void failed(String info)
            {
                // Failures are only logged; the game receives no loginDone message.
                Log.d("登录或注册错误:",info);
            }

            @Override
            public void success(String accounts, String userId, String token)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("userName",accounts);
                    jsonObject.put("userId",userId);
                    jsonObject.put("token",token);
                    jsonObject.put("loginType",lo_type);

                    // Sends a JSON string such as
                    // {"userName":"a","userId":"1","token":"t","loginType":"muyou"} to the game
                    // under loginDone.
                    nativeAndroid.callExternalInterface("loginDone",jsonObject.toString());
                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void exit() {
                // Exit from the login UI closes the activity.
                MainActivity.this.finish();
            }
        }, true);
    }

    /**
     * Used by the logout bridge call: switches account through MGSdk, then, in the runnable the
     * SDK calls, opens login again with the flag set to false.
     */
    public void muyouChooseLogin()
    {
        final String lo_type="muyou";

        MGSdk.switchAccount(this,new Runnable()
        {

            @Override
            public void run() {
                MGSdk.login(MainActivity.this, new LoginCallBack() {

                    @Override
                    public void failed(String info)
                    {
                        Log.d("登录或注册错误:","enterGame");
                    }

                    @Override
                    public void success(String accounts, String userId, String token)
                    {

                        try {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("userName",accounts);
                            jsonObject.put("userId",userId);
                            jsonObject.put("token",token);
                            jsonObject.put("loginType",lo_type);
                            // Same loginDone payload as muyouLogin, so the game handles both login
                            // paths alike.
                            nativeAndroid.callExternalInterface("loginDone",jsonObject.toString());
                        }
                        catch (Exception e){

                        }
                    }

                    @Override
                    public void exit() {
                        MainActivity.this.finish();
                    }
                }, false);
            }
        });
    }

    /**
     * Expects keys SERVER_NO, SERVER_NAME, ROLE_ID, ROLE_NAME and ROLE_LEVEL, for example
     * {"SERVER_NO":"1","SERVER_NAME":"S1","ROLE_ID":"7","ROLE_NAME":"A","ROLE_LEVEL":5}.
     */
    private void enterGame(String info) {
        String serverNo="";
        String serverName="";
        String roleId="";
        String roleName="";
        int rolelevel=0;
        try {
            JSONObject userInfo=new JSONObject(info);

            serverNo=userInfo.getString("SERVER_NO");
            serverName=userInfo.getString("SERVER_NAME");
            roleId=userInfo.getString("ROLE_ID");
            roleName=userInfo.getString("ROLE_NAME");
            rolelevel=userInfo.getInt("ROLE_LEVEL");

        }catch(JSONException ex){
            // A missing key or invalid JSON ends the method here, so MGSdk.enterGame is never
            // called with partial data.
            ex.printStackTrace();
            return;
        }

        // Success is only logged; an exit from the SDK closes the activity.
        MGSdk.enterGame(this, serverNo, serverName, roleId ,
                roleName , rolelevel , new EnterGameCallBack() {

                    @Override
                    public void success() {
                        Log.d("enterGame success","enterGame");
                    }

                    @Override
                    public void exit() {
                        Log.d("enterGame exit","enterGame");
                        MainActivity.this.finish();
                    }
                });
    }

    /**
     * Needs only SERVER_NO and SERVER_NAME; if either is missing the method returns before
     * registering the server.
     */
    private void enterGameServer(String info)
    {
        String serverNo="";
        String serverName="";
        try
        {
            JSONObject userInfo=new JSONObject(info);
            serverNo=userInfo.getString("SERVER_NO");
            serverName=userInfo.getString("SERVER_NAME");

        }catch(JSONException ex){
            ex.printStackTrace();
            return;
        }

        // Both outcomes are only logged; nothing is sent back to the game.
        MGSdk.rigsterServer(serverNo, serverName, new GameCallBack() {

            @Override
            public void success()
            {
                Log.d("enterGameServer success","enterGameServer");
            }


            @Override
            public void failed(String error){
                Log.d("enterGameServer failed",error);
            }
        });
    }

    /**
     * Reads the level from ROLE_LV, not ROLE_LEVEL as enterGame does, so the game must send the
     * matching key for each call.
     */
    private void upLv(String info) {
        int level=0;
        String roleName="";
        try {
            JSONObject userInfo=new JSONObject(info);

            roleName=userInfo.getString("ROLE_NAME");
            level=userInfo.getInt("ROLE_LV");
        }catch(JSONException ex){
            ex.printStackTrace();
            return;
        }
        // The success and failure callbacks write the same log line, so the outcome cannot be told
        // apart from the log.
        MGSdk.updateLevel(roleName,level,new GameCallBack() {

            @Override
            public void success()
            {
                Log.d("upLv", "upLv");
            }


            @Override
            public void failed(String error)
            {
                Log.d("upLv", "upLv");
            }
        });
    }
    /**
     * Same ROLE_NAME and ROLE_LV keys as upLv; the default role name never reaches the SDK because
     * a parse failure returns first.
     */
    public void tutorialComplete(String info)
    {
        int roleLv=0;
        String roleName="角色名称";
        try {
            JSONObject userInfo=new JSONObject(info);
            roleName=userInfo.getString("ROLE_NAME");
            roleLv=userInfo.getInt("ROLE_LV");
        }catch(JSONException ex){
            ex.printStackTrace();
            return;
        }
        MGSdk.tutorialComplete(this, roleName, roleLv);
    }

    /**
     * Expects sharePlatform and shareType, plus photo for photo shares or link for link shares;
     * only the fb platform is handled, and any other value does nothing and sends no reply.
     */
    public void share(String info) {

        try {
            JSONObject message=new JSONObject(info);
            String sharePlatform=message.getString("sharePlatform");
            String shareType=message.getString("shareType");           //link,photo

            if(sharePlatform.equals("fb"))
            {
                // When the Facebook app package is not installed, the game gets shareDone with
                // result "not installed" and no dialog is opened.
                if(!PlatformInfo.isAppInstalled(getApplicationContext(), "com.facebook.katana"))
                {
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("sharePlatform","fb");
                        jsonObject.put("result","not installed");

                        nativeAndroid.callExternalInterface("shareDone",jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return;
                }


                ShareDialog shareDialog = new ShareDialog(this);
                Bitmap  bitmap;
                int random;
                if(shareType.equals("photo")) {
                    String photoPath=message.getString("photo");
                    // A non-empty photo value is treated as a file path; an empty string selects
                    // one of the bundled share images instead.
                    if(photoPath.length()>0){
                        bitmap=BitmapFactory.decodeFile(photoPath);
                    }else {
                        // Math.random() is in [0,1), so the value before the cast is in [1,4) and
                        // the cast gives 1, 2 or 3; for example 0.5 gives 2.5, then 2, which picks
                        // share2.
                        random = (int) (Math.random() * 3 + 1);
                        if (random == 1) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share1);
                        } else if (random == 2) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share2);
                        } else if (random == 3) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share3);
                        } else {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                        }
                    }

                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();

                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    shareDialog.show(content);
                    if (bitmap != null && !bitmap.isRecycled() ){
                        // 回收并且置为null
                        bitmap.recycle();
                        bitmap = null;
                    }

                }
                else if(shareType.equals("link")) {
                    // The link value is parsed as a Uri and shared as link content; a shareType
                    // other than photo or link opens no dialog.
                    String url=message.getString("link");

                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();

                    shareDialog.show(content);
                }

                // Every outcome reports to the game under shareDone with result success, cancel or
                // fail; the dialog's result arrives through onActivityResult and callbackManager.
                shareDialog.registerCallback(callbackManager,
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("sharePlatform","fb");
                                    jsonObject.put("result","success");

                                    nativeAndroid.callExternalInterface("shareDone",jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onCancel() {
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("sharePlatform","fb");
                                    jsonObject.put("result","cancel");
                                    nativeAndroid.callExternalInterface("shareDone",jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(FacebookException error) {
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("sharePlatform","fb");
                                    jsonObject.put("result","fail");
                                    nativeAndroid.callExternalInterface("shareDone",jsonObject.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }


        } catch (JSONException e) {
            // Missing sharePlatform, shareType, photo or link keys land here, and the game
            // receives no shareDone reply.
            e.printStackTrace();
        }
    }

    /**
     * 白鹭引擎回调Native
     */
    private void setExternalInterfaces() {
        /**
         * 设置一个外部接口，对外暴露，供JS调用
         */
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface(){
            // Test echo that sends the received text back to the game under sendToJS, prefixed
            // with "Native get message: ".
            @Override
            public void callback(String message){
                String str = "Native get message: " + message;
                Log.d(TAG, str);

                nativeAndroid.callExternalInterface("sendToJS", str);
            }
        });

        // Sent by the game once it starts: it removes the loading overlay, which also stops the
        // restart button from appearing, and starts the SDK the first time only.
        nativeAndroid.setExternalInterface("initBegin", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                hideLoadingView();
                if(!isInit){
                    isInit=true;
                    mainActivity.initSdk(false);
                }

            }
        });

        // Logging out from the game goes straight into the account switch and re-login flow.
        nativeAndroid.setExternalInterface("logout", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("logout",message);

                mainActivity.muyouChooseLogin();

            }
        });
        // Only a loginType of "muyou" starts a login; if the JSON cannot be parsed, lo_type stays
        // empty and the request is ignored.
        nativeAndroid.setExternalInterface("login", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("login",message);
                String lo_type="";

                try {
                    JSONObject object=new JSONObject(message);
                    lo_type=object.getString("loginType");
                }catch(JSONException ex){
                    ex.printStackTrace();
                }

                if(lo_type.equals("muyou"))
                {
                    mainActivity.muyouLogin();
                }
            }
        });

        // This handler and the next three pass the raw JSON string to methods that parse it
        // themselves and return quietly on bad input.
        nativeAndroid.setExternalInterface("enterGame", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                mainActivity.enterGame(message);

            }
        });

        nativeAndroid.setExternalInterface("enterGameServer", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                mainActivity.enterGameServer(message);

            }
        });

        nativeAndroid.setExternalInterface("upLv", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                mainActivity.upLv(message);

            }
        });

        nativeAndroid.setExternalInterface("tutorialComplete", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                mainActivity.tutorialComplete(message);

            }
        });

        // Fetches prices from the SDK; the result is only logged and no reply is sent to the game.
        nativeAndroid.setExternalInterface("checkOrder", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("checkOrder",message);

                mainActivity.getPrice();

            }
        });

        // The JSON order details go to callCHPay, and the outcome comes back to the game through
        // buyDone.
        nativeAndroid.setExternalInterface("pay", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("pay",message);

                mainActivity.callCHPay(message);
            }
        });

        // Always answers "true" under isSupportShareDone, whatever the message.
        nativeAndroid.setExternalInterface("isSupportShare", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                //bool  true,false

                nativeAndroid.callExternalInterface("isSupportShareDone","true");
            }
        });

        nativeAndroid.setExternalInterface("share", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("share",message);


                mainActivity.share(message);
            }
        });

        // Replies under getScreenInfoDone with pixel size, scaled density and notch information
        // taken from the default display.
        nativeAndroid.setExternalInterface("getScreenInfo", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("getScreenInfo",message);

                int screenWidth;
                int screenHeight;
                float screenScale;
                int navBarHeight;   //导航栏(不包括刘海高度)
                int bottomHeight;   //底部区域高度(手势)
                boolean notchScreen;    //是否刘海屏


                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                screenWidth= dm.widthPixels;
                screenHeight=dm.heightPixels;
                screenScale=dm.scaledDensity;


                //bool  true,false
                notchScreen=PlatformInfo.hasNotchScreen();

                // Fixed values, reported only when a notch is detected.
                navBarHeight=80;
                bottomHeight=40;


                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("screenWidth",screenWidth);
                    jsonObject.put("screenHeight",screenHeight);
                    jsonObject.put("screenScale",screenScale);
                    // notchScreen is sent as the string "true" or "false", not a JSON boolean;
                    // without a notch, for example, the reply holds "false", 0 and 0 for the three
                    // notch fields.
                    jsonObject.put("notchScreen",notchScreen? "true":"false");
                    jsonObject.put("navBarHeight",notchScreen? navBarHeight:0  );
                    jsonObject.put("bottomHeight",notchScreen?  bottomHeight : 0   );

                    nativeAndroid.callExternalInterface("getScreenInfoDone",jsonObject.toString());

                } catch (JSONException e) {
                    // If building the JSON fails, the game still gets a reply, an empty string, so
                    // it is not left waiting.
                    nativeAndroid.callExternalInterface("getScreenInfoDone","");
                    e.printStackTrace();
                }
            }
        });

        // Stores the raw message text through PlatformInfo, with no JSON parsing.
        nativeAndroid.setExternalInterface("setPasteboard", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("setPasteboard",message);

                PlatformInfo.setPasteboard(message);
            }
        });

        nativeAndroid.setExternalInterface("getPasteboard", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("getPasteboard",message);

                // Replies with the value returned by PlatformInfo.getPasteboard under
                // getPasteboardDone.
                nativeAndroid.callExternalInterface("getPasteboardDone",PlatformInfo.getPasteboard());
            }
        });

        nativeAndroid.setExternalInterface("openURL", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){

                Log.d("openURL",message);

                // The raw message is handed to PlatformInfo.openURL as the URL.
                PlatformInfo.openURL(message);

            }
        });

    }


    /**
     * Price data from MGSdk is counted and logged but not stored or forwarded.
     */
    private void getPrice()
    {

        MGSdk.getPriceInfo(this, new PriceCallBack() {

            @Override
            public void success(List<PriceInfo> sdkPriceInfoList) {
                Log.d("获取价格成功:","获取价格成功,共有商品:"+sdkPriceInfoList.size()+"个");

            }

            @Override
            public void failed(String error) {

                Log.d("获取价格失败:",error);


            }
        });
    }



    /**
     * Expects gamePayExtra, gameOrderNo, gameMoney, priceCode, gameMoneyName, priceAmount and
     * skuId; priceAmount is read as a long and gameMoney as an int.
     */
    private void callCHPay(String info)
    {
        String gameOrderNo="";
        String skuId="";
        int gameMoney=0;
        String gameMoneyName="";
        String gamePayExtra="";
        String priceCode="";
        long priceAmount=0;

        try {

            JSONObject userInfo=new JSONObject(info);

            gamePayExtra=userInfo.getString("gamePayExtra");     //透传参数
            gameOrderNo=userInfo.getString("gameOrderNo");       //游戏订单号
            gameMoney=userInfo.getInt("gameMoney");              //游戏货币数量
            priceCode=userInfo.getString("priceCode");           //币种
            gameMoneyName=userInfo.getString("gameMoneyName");   //游戏货币名称
            priceAmount = userInfo.getLong("priceAmount");       //订单金额
            skuId=userInfo.getString("skuId");                   //内购商品列表id

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After parsing, the order is passed to MGSdk.onlinePay, whose callbacks report the
        // outcome to the game through buyDone.
        MGSdk.onlinePay(this, gameOrderNo, skuId, gameMoney, gameMoneyName, gamePayExtra,priceCode,priceAmount, new PayCallBack()
        {
            @Override
            public void success(String sdkOrderNumber) {
                Log.d("sdk订单号:",sdkOrderNumber);

                // Result code 0 carries the SDK's order number.
                mainActivity.buyDone(0,sdkOrderNumber); //0成功

            }

            @Override
            public void failed(String error) {
                Log.d("sdk订单号:",error);

                // Result code -10 with an empty order number marks a failed payment.
                mainActivity.buyDone(-10,"");//-10失败
            }
        });
    }


    /**
     * Native支付结果回调到白鹭引擎
     */
    public void buyDone(int payResult,String orderNumber)   // result:0成功，其他失败
    {
        JSONObject jsonObject=new JSONObject();
        try {

            // Sends {"result":code,"orderNumber":number} under buyDone, for example
            // {"result":-10,"orderNumber":""} after a failure.
            jsonObject.put("result",payResult);
            jsonObject.put("orderNumber",orderNumber);
            nativeAndroid.callExternalInterface("buyDone",jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
