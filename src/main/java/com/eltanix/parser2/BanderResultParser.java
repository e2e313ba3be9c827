/*
 * Turns a JSON array into a list of Bander_Result_For2g, one per element, copying change_menu,
 * change_url, title, content and button_msg into code, message, band, signal and cell.
 */
package com.eltanix.parser2;

import com.eltanix.AppConfig;
import com.eltanix.entitypojo.Bander_Result_For2g;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 将 JSON 数组解析为 Bander_Result_For2g 列表
 */
public final class BanderResultParser extends BaseParser {

	@Override
	protected final Object parse(Object t) throws JSONException {
		// Null input returns null; any other input returns a list, which stays empty unless
		// getJsonType reports 2.
		List<Bander_Result_For2g> datas = null;

		if (t != null) {
			datas = new ArrayList<Bander_Result_For2g>();
			if (CommonUtils.getJsonType(t) == 2) {
				
				
				// getJSONObject throws JSONException for an element that is not an object, which
				// ends the whole parse with no partial list returned.
				for (int i = 0; i < ((JSONArray) t).length(); i++) {
					
					Bander_Result_For2g banderResult_ForFlow = new Bander_Result_For2g();
					
					// Missing keys fall back to defaults: "1" for change_menu, the app charge page
					// under AppConfig.appBaseUrl for change_url, and "" for the rest.
					String	string_Code = StringUtils.getJsonString(((JSONArray) t).getJSONObject(i), "change_menu", "1");
					String	string_Message = StringUtils.getJsonString(((JSONArray) t).getJSONObject(i), "change_url", AppConfig.appBaseUrl+"appcharge.php");
					String	string_Band = StringUtils.getJsonString(((JSONArray) t).getJSONObject(i), "title", "");
					String	string_Signal = StringUtils.getJsonString(((JSONArray) t).getJSONObject(i), "content", "");
					String	string_Cell = StringUtils.getJsonString(((JSONArray) t).getJSONObject(i), "button_msg", "");
					
					banderResult_ForFlow.setCode(string_Code);
					banderResult_ForFlow.setMessage(string_Message);
					banderResult_ForFlow.setBand(string_Band);
					banderResult_ForFlow.setSignal(string_Signal);
					banderResult_ForFlow.setCell(string_Cell);
					// List order follows array order; for example, a two-element array gives a
					// two-item list.
					datas.add(banderResult_ForFlow);
				}
			}
		}

		return datas;
	}

}
