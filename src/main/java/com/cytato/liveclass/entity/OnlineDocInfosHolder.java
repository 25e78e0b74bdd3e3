/*
 * Tracks documents announced by open commands in two maps. docMap is keyed by document id and
 * holds url, type, page and step. currentOpenDocdMap is keyed by document type and holds the id
 * currently open for that type. Types 4 and 9 are stored under key 5, so a doc of type 4, 5 or 9
 * replaces whichever of them was open. Goto checks compare against stored page and step, which
 * updateLocalDocInfo keeps current, so a doc must be added before the other methods can find it.
 */
package com.cytato.liveclass.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OnlineDocInfosHolder {

    //存储收到消息中的docID到详细信息的映射
    Map<String,OnlineDocInfo> docMap = new HashMap<>();
    //存储当前所有打开的组件到doc的映射
    Map<Integer,String> currentOpenDocdMap = new HashMap<>();

    public void addToLocalDocInfo(OnlineDocCmdOpen opencmd){
        if(opencmd != null){
            String docid = opencmd.getCommand().getDocID();
            if(!TextUtils.isEmpty(docid)){
                // A repeated open of a known id keeps the first url, type and position.
                if(!docMap.containsKey(docid)){
                    OnlineDocInfo node = new OnlineDocInfo();
                    node.setDocId(docid);
                    node.setDocUrl(opencmd.getCommand().getDocUrl());
                    node.setDocType(opencmd.getCommand().getDocType());
                    // -1 marks an unpositioned doc, so a goto to page 0 step 0 does not match
                    // until updateLocalDocInfo records a position.
                    node.setPageIndex(-1);
                    node.setStepIndex(-1);
                    docMap.put(docid,node);
                }
            }

            int doctype = opencmd.getCommand().getDocType();
            //只要是WebPPT和webviewDoc同时只能打开一个
            if(isDocOpenedWithWebviewExcludeWebPPT(doctype))
                doctype = 5;
            Integer typeobj = doctype;
            //一个类型只打开一个doc
            currentOpenDocdMap.put(typeobj,docid);
        }
    }

    //根据文档类型和文档id操作打开文档表
    public void removeLocalDocInfo(int docType,String docid){

        if(TextUtils.isEmpty(docid)){
            return;
        }

        // The doc's details are dropped even when it is not the one currently held in its type
        // slot.
        if(docMap.containsKey(docid)){
            docMap.remove(docid);
        }

        int doctypecpy = docType;
        //只要是WebPPT和webviewDoc同时只能打开一个
        if(isDocOpenedWithWebviewExcludeWebPPT(docType))
            doctypecpy = 5;
        Integer typeobj = doctypecpy;
        if(currentOpenDocdMap.containsKey(typeobj)){
            // The slot is cleared only if it still holds this id, so a newer doc opened in the
            // same slot survives.
            if(docid.equals(currentOpenDocdMap.get(typeobj))){
                currentOpenDocdMap.remove(typeobj);
            }
        }
    }

    public void updateLocalDocInfo(String docid ,int pageIndex,int stepindex){
        // Unknown ids are ignored, so positions are kept only for docs added earlier.
        if(docMap.containsKey(docid)){
            docMap.get(docid).setPageIndex(pageIndex);
            docMap.get(docid).setStepIndex(stepindex);
        }
    }

    public boolean isCurrentDocOpened(int docType,String docid){

        int doctypecpy = docType;
        //只要是WebPPT和webviewDoc同时只能打开一个
        if(isDocOpenedWithWebviewExcludeWebPPT(docType))
            doctypecpy = 5;
        Integer typeobj = doctypecpy;
        // Uses the same 4/9-to-5 mapping as add and remove, so the checks agree.
        if(currentOpenDocdMap.containsKey(typeobj)){
            if(docid.equals(currentOpenDocdMap.get(typeobj))){
                return true;
            }
        }

        return false;
    }

    public boolean isDocOnPageSpecify(OnlineDocCmdGoto gotocmd){

        if(gotocmd == null)
            return false;

        String docId = gotocmd.getCommand().getDocID();
        int pageIndex = gotocmd.getCommand().getPageIndex();
        int stepIndex = gotocmd.getCommand().getStepIndex();

        if(docMap.containsKey(docId)){
            // Only types 4, 5 and 9 can match. For other types, or an unknown id, the answer is
            // false.
            if(isDocOpenedWithWebview(docMap.get(docId).getDocType())){
                if(docMap.get(docId).getPageIndex() == pageIndex && docMap.get(docId).getStepIndex() == stepIndex){
                    return true;
                }
            }
        }
        return false;
    }

    public int getDocType(String docid){
        // Unknown ids give 0.
        return docMap.containsKey(docid) ? docMap.get(docid).getDocType() : 0;
    }

    public String getOpendDocID(int doctype){
        // No 4/9-to-5 mapping happens here, so a lookup for type 4 or 9 finds nothing and returns
        // "". Callers must pass 5 for those.
        return currentOpenDocdMap.containsKey(doctype) ? currentOpenDocdMap.get(doctype):"";
    }



    /**
     * Types 4, 5 and 9 count as web-view documents for isDocOnPageSpecify.
     */
    public static boolean isDocOpenedWithWebview(int doctype){
        return doctype == 4 || doctype == 5 || doctype == 9;
    }

    /**
     * Type 5 is left out because it is the shared slot that 4 and 9 fold into.
     */
    public static boolean isDocOpenedWithWebviewExcludeWebPPT(int doctype){
        return doctype == 4 || doctype == 9;
    }
}
