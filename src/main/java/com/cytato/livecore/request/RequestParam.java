/*
 * Builds the query parameter maps for the join-room requests and signs most of them.
 * getUserInfoParam and getRoomInfoParam fill fixed client fields plus ids from the join info, then
 * pass the map to generateSign. generateSign sorts the keys, joins them as key=value pairs and
 * hashes the string twice with MD5, the second time with FC_API_SECRET appended. getChatParam
 * carries a literal sign value and is not hashed.
 */
package com.cytato.livecore.request;

import android.text.TextUtils;

import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.liveclass.utils.MD5Util;
import com.cytato.liveclass.utils.UrlConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RequestParam {

    public static Map<String, String> getUserInfoParam(WCRClassJoinInfo wcrClassJoinInfo){
        Map<String, String> requestInfo = new HashMap<>();
        requestInfo.put("client_type", "android");
        requestInfo.put("app_id", wcrClassJoinInfo.getClassInfo().getInstitutionID());
        requestInfo.put("user_id", wcrClassJoinInfo.getUser().getUserId());
        requestInfo.put("user_type", "student");
        requestInfo.put("lang", "ch");
        // generate sign

        String sign = generateSign(requestInfo);

        if(!TextUtils.isEmpty(sign)){
            requestInfo.put("sign", sign);
        }
        return requestInfo;
    }


    /**
     * Unlike the other two builders, the sign here is the fixed string "1" and generateSign is not
     * called.
     */
    public static Map<String,String> getChatParam( WCRClassJoinInfo wcrClassJoinInfo){
        Map<String, String> chatInfo = new HashMap<>();
        chatInfo.put("i", wcrClassJoinInfo.getClassInfo().getInstitutionID());
        chatInfo.put("t", "0");
        chatInfo.put("l", wcrClassJoinInfo.getClassInfo().getClassID());
        chatInfo.put("sign", "1");
        return chatInfo;
    }

    public static Map<String, String> getRoomInfoParam(WCRClassJoinInfo wcrClassJoinInfo){
        Map<String, String> roomInfo = new HashMap<>();
        roomInfo.put("client_type", "android");
        roomInfo.put("app_id", wcrClassJoinInfo.getClassInfo().getInstitutionID());
        roomInfo.put("room_id", wcrClassJoinInfo.getClassInfo().getRealClassID());
        roomInfo.put("user_id", wcrClassJoinInfo.getUser().getUserId());
        roomInfo.put("user_type", "student");
        roomInfo.put("lang", "ch");
        roomInfo.put("room_type", String.valueOf(wcrClassJoinInfo.getClassInfo().getClasstype()));
        roomInfo.put("teacher_id", String.valueOf(wcrClassJoinInfo.getClassInfo().getTeacherID()));
        // generate sign
        String sign = generateSign(roomInfo);
        if(!TextUtils.isEmpty(sign)){
            roomInfo.put("sign", sign);
        }
        return roomInfo;
    }

    public static String generateSign(Map<String, String> originMap){
        // The comparator gives the same ascending String order a plain TreeMap would; sorting
        // makes the signed string independent of HashMap iteration order.
        TreeMap<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // 升序排序
                return obj1.compareTo(obj2);
            }
        });

        for(Map.Entry<String, String> entry : originMap.entrySet()){
            map.put(entry.getKey(), entry.getValue());
        }

        String result = "";
        List<String> keyList = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator =  map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            keyList.add(entry.getKey());
        }

        // Values are read back from originMap, which holds the same pairs. For {user_id=7,
        // app_id=3} the string is "app_id=3&user_id=7": the check on i puts "&" after every entry
        // except the last.
        for(int i = 0; i < keyList.size(); i++){
            result += keyList.get(i);
            result += "=";
            result += originMap.get(keyList.get(i));
            if(i <= keyList.size() - 2){
                result += "&";
            }
        }

        // The joined string is hashed first, then that digest is hashed again with the secret
        // appended, so the sign depends on both the parameters and FC_API_SECRET.
        result = MD5Util.MD5(result);
        result = MD5Util.MD5(result+UrlConfig.FC_API_SECRET);
        return result;
    }
}
