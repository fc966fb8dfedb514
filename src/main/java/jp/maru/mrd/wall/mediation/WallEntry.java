/*
 * Parses one tab-separated mediation line into a provider name, an integer weight and optional
 * parameters.
 */
package jp.maru.mrd.wall.mediation;

import android.util.Log;

public class WallEntry {
	private String _providerName;
	private int _weight;
	private String[] _params;
	
	public WallEntry(String line){
		// The limit of 3 keeps all trailing fields together: "gamefeat\t2\ta\tb" gives weight 2
		// and params [a, b]. A line with no tab, or with a non-numeric weight, throws a
		// RuntimeException.
		String[] elements = line.split("\t", 3);
		
		_providerName = elements[0];
		_weight = Integer.parseInt(elements[1]);
		if(elements.length > 2){
			_params = elements[2].split("\t");
		}
	}
	
	public String getParam(int i){
		if(_params != null && _params.length > i){
			return _params[i];
		}else{
			if(Config.LOG_LEVEL_ > 0){
				Log.e(Config.LOG_TAG_, "The key("+i+") does not exist in _params");
			}
			return null;
		}
	}
	
	public String[] getParams(){
		return _params;
	}
	
	public String getProviderName(){
		return _providerName;
	}
	
	public int getWeight(){
		return _weight;
	}
}
