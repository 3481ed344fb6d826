/*
 * Shared state for one decode. MsgDecoder fills in the ids, tag and response params, ResolverChain
 * passes the context to each resolver, and MsgDecoder reads back the result and the message id.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers;

 public class ResolveContext {
 
     private String msgId;
     private int seq;
     private Object result;
     private String tag;
     private String requestId;
     private String responseParams;
 
     public String getMsgId(){
         return this.msgId;
     }
 
     // the sequence number is read as a hexadecimal value
     public void setSeq(int seq){
         // For example, seq 10 becomes the text "10" and is stored as 16.
         this.seq = Integer.valueOf(""+seq,16);;
     }
 
     public void setResult(Object result){
         this.result = result;
     }
 
     public void setMsgId(String msgId){
         this.msgId = msgId;
     }
 
     public String getResponseParams(){
         return this.responseParams;
     }
 
     public void setTag(String tag){
         this.tag = tag;
     }
 
     public Object getResult(){
         return this.result;
     }
 
     public void setRequestId(String requestId){
         this.requestId = requestId;
     }
 
     public void setResponseParams(String responseParams){
         this.responseParams = responseParams;
     }

}
