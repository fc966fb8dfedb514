/*
 * Fetches a weighted list of wall providers from the mediation server on a background thread, then
 * picks one at random by weight to show. startLoading must be called first: it sets the started
 * flag, downloads and parses the list with retries, and hands the entries and their weight sum to
 * didFinishedStartTask. showWall reads that state under the same lock. Gamefeat entries also
 * trigger SDK activation on the caller's thread through a Handler, and the resulting controller is
 * used for those entries.
 */
package jp.maru.mrd.wall.mediation;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.maru.mrd.IconLoader;
import jp.maru.mrd.astawall.MrdAstaWallActivity;

public class WallMediationLoader {
		private static final String PROVIDER_GAMEFEAT = "gamefeat";
		private static final String PROVIDER_APPLIPROMOTION = "applipromotion";
		private static final String PROVIDER_AST = "ast";
		private final String _urlString;
		private final String _mediaCode;
		private boolean _isStarted = false;
		private int _maxWeightPosition = 0;
		private ArrayList<WallEntry> _entries = new ArrayList<WallEntry>();
		private GamefeatController _gfController;
		private Random random = new Random();
		
	/**
	 * Invalid codes are rejected before the request URL is built as the configured base URL
	 * followed by mediation/<code>/a.
	 */
	public WallMediationLoader(String mediaCode){
		if(!IconLoader.isValidMediaCode(mediaCode)){
			throw new IllegalArgumentException("Incorrect mediaCode was given "+mediaCode);
		}
		
		_mediaCode = mediaCode;
		_urlString = Config.BASE_URL_+String.format("mediation/%s/a", mediaCode);
	}
	
	/**
	 * なんらかの理由で通信ができなかった場合に呼ばれます。
	 * @param e
	 */
	private void _handleException(Exception e){
		Log.w(Config.LOG_TAG_,"Exception on load:"+_urlString+" ;"+e.getMessage());
		if(Config.LOG_LEVEL_ > 0){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Called from the worker thread once parsing ends; it is synchronized so showWall sees the new
	 * list and sum together.
	 */
	private synchronized void didFinishedStartTask(ArrayList<WallEntry> entries, int pos){
		_maxWeightPosition = pos;
		_entries = entries;
	}
	
	/**
	 * 設定に従って壁を呼び出す
	 * 
	 * @param activity WallWebViewActivityを開くためにアクティビティを渡す必要があります。
	 * @return true: 表示した／false: 表示しなかった
	 */
	public synchronized Boolean showWall(Activity activity){
		if(!_isStarted){
			Log.w(Config.LOG_TAG_,"'startLoading' method is not called.");
			return Boolean.valueOf(false);
		}

		if(activity == null) throw new IllegalArgumentException("Activity must be not null.");

		// The sum stays 0 while loading is unfinished, after it fails, or when the entries carry
		// no weight, so nothing is shown.
		if(_maxWeightPosition <= 0){
			Log.w(Config.LOG_TAG_,"Not found mediation settings.");
			return Boolean.valueOf(false);
		}
		
		// Weighted pick: with weights 3 and 1 the sum is 4 and position is 0 to 3, so the running
		// sum makes 0 to 2 choose the first entry and 3 the second.
		int position = random.nextInt(_maxWeightPosition);
		int posSum=0;
		int weight;
		Intent intent;
		
		for(WallEntry entry:_entries){
			weight = entry.getWeight();
			String provider = entry.getProviderName();
			posSum+=weight;
			if(position<posSum){		
				if(provider.equals(PROVIDER_AST)){
					// show ast
					intent = new Intent(activity,MrdAstaWallActivity.class);
					intent.putExtra("id",_mediaCode);
					activity.startActivity(intent);
				}else if(provider.equals(PROVIDER_GAMEFEAT)){
					// show gamefeat
					if(_gfController != null){						
						_gfController.showWall(activity,entry.getParam(0));
					}else{
						// A gamefeat entry whose SDK never activated shows nothing and returns
						// false instead of trying another provider.
						return Boolean.valueOf(false);
					}
				}else if(provider.equals(PROVIDER_APPLIPROMOTION)){
					// show applipromotion
					intent = new Intent(activity,WallWebViewActivity.class);
					intent.putExtra("html", entry.getParam(0));
					activity.startActivity(intent);
					
				}
				// An unknown provider name also reaches this line and returns true without showing
				// anything.
				return Boolean.valueOf(true);
			}
		}
		
		Log.w(Config.LOG_TAG_,"The given mediation config doesn't match server's one.");
		return Boolean.valueOf(false);
	}
	
	/**
	 * 設定の読込みを開始します。<br>
	 * 結果はWeb上のconfigファイルの記述による。
	 * サーバからMediationの設定を取得するため、アプリのオプション画面や表示時等、必ず事前に呼ばれている必要があります。
	  * 
	 * @param activity Gamefeatを初期化するためにアクティビティを渡す必要があります。
	 * @return true 設定読込み開始 / false エラー
	 */
	public synchronized boolean startLoading(Activity activity){
		if(activity == null) throw new IllegalArgumentException("Activity must be not null.");
		
		if(_isStarted){
			Log.w(Config.LOG_TAG_,"Already loading is started.");
			return false;
		}
		_isStarted = true;
		// The Handler is created on the calling thread, so the posted gamefeat activation runs on
		// that thread's looper, which an Activity's main thread has.
		final Handler handler = new Handler();
		
		
		if(Config.LOG_LEVEL_ > 0){
			Log.d(Config.LOG_TAG_,"start loading settings.");
		}
		Runnable task = new Runnable(){
			public void run() {
				URL url;
				InputStreamReader is = null;
				// sleep starts at 0 so the first request goes out at once; repeat is the exponent
				// for the retry delay.
				long sleep=0;
				double repeat=0;
				
				ArrayList<WallEntry> tempEntries = new ArrayList<WallEntry>();
				int tempMaxWeightPosition=0;
				try{
					url  = new URL(_urlString);
					
					while(true){
						try {
							Thread.sleep(sleep);
							
							HttpURLConnection con = (HttpURLConnection) url.openConnection();
							if(Config.LOG_LEVEL_ > 0){
								Log.d(Config.LOG_TAG_,"sending request");
							}

							if(con.getResponseCode() != HttpURLConnection.HTTP_OK){
								if(Config.LOG_LEVEL_ > 0){
									Log.w(Config.LOG_TAG_,"cannot receive mediation setting file."
											+" [url: "+_urlString+"]");
								}
								
								con.disconnect();
								//repeat till sleeptime will be greater than 300 seconds
								if(sleep <= (300000)){
									sleep = (int)Math.pow(2,repeat)*1000;
									repeat++;
								}
								continue;
							}
							is = new InputStreamReader(con.getInputStream());

							//read
							StringBuilder sbConfigContent = new StringBuilder();
							char[] strBuffer = new char[512];
							int countBuffer;
							
							while(-1 != (countBuffer=is.read(strBuffer))){
								sbConfigContent.append(strBuffer,0,countBuffer);
							}
							
							//parse
							String[] configs = sbConfigContent.toString().split("\n");
							for(int i=0,length = configs.length; i<length;i++){
								String config = configs[i];
								
								if(Config.LOG_LEVEL_ > 0){
									Log.d(Config.LOG_TAG_,"line = "+config);
								}
								
								WallEntry entry;
								try{
									entry = new WallEntry(config);
								}catch(RuntimeException e){
									// a line without a tab or a number as its weight is skipped
									_handleException(e);
									continue;
								}
								
								if(entry.getProviderName().equals(PROVIDER_GAMEFEAT)){
									//check gamefeat?
									try{
										//check classNotFound
										Class.forName("jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController");
										// The class check only confirms the SDK is present.
										// Activation is posted to the Handler's thread, and
										// _gfController is set there only on success, possibly
										// after showWall has already run.
										handler.post(new Runnable(){									
											@Override
											public void run() {
												//gamefeat activate 
												GamefeatController gfController = new GamefeatController();
												if(gfController.activate(activity)){
													//Activate is success.
													_gfController = gfController;
												}
											}	
										});
										
									}catch(ClassNotFoundException e){
										Log.e(Config.LOG_TAG_,"Not found gamefeatSDK, please check SDK has been included.");
									}
									if(Config.LOG_LEVEL_ > 0){
										Log.d(Config.LOG_TAG_,"success created gamefeatSDK.");
									}
								}

								tempMaxWeightPosition+=entry.getWeight();
								tempEntries.add(entry);
							}
							break;
						} catch ( IOException e ) {	
							// Read errors fall through to the shared delay update below, and the
							// request is retried.
							_handleException(e);
						} catch ( InterruptedException e ) {
							// Interruption can only come from the sleep, before any lines are
							// parsed, so an empty list is published.
							break;
						}catch (Exception e){
							// Any other failure, for example during parsing, ends the loop and
							// publishes the entries gathered so far.
							_handleException(e);
							break;					
						}finally{
							if(is != null){
								try {
									is.close();
								} catch (IOException e) {
									//ignore
									Log.e(Config.LOG_TAG_,""+e.getStackTrace());
								}
							}
						}

						if(sleep <= (300000)){
							sleep = (int)Math.pow(2,repeat)*1000;
							repeat++;
						}
					}
				} catch (MalformedURLException e) {
					// A bad base URL ends the task without publishing, so the sum stays 0.
					Log.e(Config.LOG_TAG_,"This URL is invalid. [url: "+_urlString+"]");
					return;
				}

				didFinishedStartTask(tempEntries, tempMaxWeightPosition);
				if(Config.LOG_LEVEL_ > 0){
					Log.v(Config.LOG_TAG_,"succeeded to get the settings");
				}
			}
		};
		
		// A fresh single-thread executor is created per call; because startLoading succeeds only
		// once per loader, each instance runs one worker.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(task);
		// the worker thread ends once the task has run
		executor.shutdown();
		
		return true;
	}
}
