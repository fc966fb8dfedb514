/*
 * Wraps the optional GameFeat SDK. activate uses reflection to check that the SDK class and its
 * four-argument activateGF method exist, then activates the SDK and records success in a flag.
 * showWall reads that flag before it forwards a placement to the SDK's show.
 */
package jp.maru.mrd.wall.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GamefeatController {
	private GameFeatAppController _gfAppController;
	private Boolean _isActivated = Boolean.valueOf(false);
	public GamefeatController(){
	}
	
	public boolean activate(Activity activity){
		String errorMsg = "Error on activating gamefeat, please check the version of GamefeatSDK";
		try{
			Class.forName("jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController");
			_gfAppController = new GameFeatAppController();
			
			//check api
			_gfAppController.getClass().getMethod("activateGF", new Class[]{
					Context.class,boolean.class, boolean.class, boolean.class});
			_gfAppController.activateGF(activity, false, false, false);

			_isActivated = Boolean.valueOf(true);
			return true;
			
		}catch(ClassNotFoundException e){
			// A missing SDK class replaces the message; both cases reach the shared log and false
			// return after the try.
			errorMsg = "Not found gamefeatSDK, please check SDK has been included.";
		}catch(NoSuchMethodException e){
			
		}catch (Exception e) {
			Log.e(Config.LOG_TAG_, "Cannot be activate the gamefeat.",e);
			_isActivated = Boolean.valueOf(false);
			return false;
		}
		
		Log.e(Config.LOG_TAG_, errorMsg);
		_isActivated = Boolean.valueOf(false);
		return false;
	}
	
	public void showWall(Activity activity,final String placement){
		// The Boolean flag is unboxed here; it is true only after a successful activate.
		if(!_isActivated){
			Log.e(Config.LOG_TAG_, "Gamefeat is not activated.");
			return;
		}
		
		try{
			_gfAppController.show(activity, placement);
		}catch(Exception e){
			Log.e(Config.LOG_TAG_, "exception on GameFeatAppController",e);
		}
	}
}
