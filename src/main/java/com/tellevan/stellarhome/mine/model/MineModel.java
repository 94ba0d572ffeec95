/*
 * Static helpers that build request bodies for the signed-in user's account endpoints and hand
 * them to HttpClient together with a caller's callback. Most methods fill a JSONObject, choose
 * get, post, patch or delete, and wrap the caller's response in an HttpResponse. That wrapper
 * turns the raw reply string into SuccessData or a JSONObject before calling dataResponse and
 * passes transport errors straight to errorResponse. The identity checks come in two forms:
 * deprecated callback methods that post to LoginModel.CHECK_IDENTIFY themselves, and
 * Single-returning overloads that fill a CheckIdentifyVo and delegate to UserUtils. The class
 * holds no instance state; the only shared state is the public static endpoint strings, which are
 * not final.
 */
package com.tellevan.stellarhome.mine.model;

import com.google.gson.Gson;
import com.tellevan.appframework.util.ShaUtil;
import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.appnetmodule.http.HttpResponse;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.UserInfoModifyVo;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.login.LoginModel;
import com.tellevan.stellarhome.mine.entity.CellPhoneSmsCodeReqEntity;
import com.tellevan.stellarhome.mine.entity.EmailSmsCodeReqEntity;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.vo.AccessCodeVo;
import com.tellevan.stellarhome.vo.CheckIdentifyVo;

import io.reactivex.Single;

import org.json.JSONException;
import org.json.JSONObject;

public class MineModel {

    /**
     * These are static but not final, so any code can reassign them; each method reads the field
     * when it builds its HttpClient, so a change affects later requests only.
     */
    public static String ROOMS = "https://static-files.example/group_list/group_list.json";
    public static String USER_INFO = "https://iot-server.example:9001/user/info";
    public static String USER_AVATAR = "https://iot-server.example:9001/user/avatar";
    public static String CHANGE_PASSWORD = "https://iot-server.example:9001/user/change_password";
    public static String CHANGE_EMAIL = "https://iot-server.example:9001/user/change_email";
    public static String CHANGE_CELLPHONE = "https://iot-server.example:9001/user/change_cellphone";

    public static String BIND_THIRD_PART = "https://iot-server.example:9001/user/bind_third_part";
    /**
     * Unlike BIND_THIRD_PART, this value ends in a slash, and requestUnBindThirdPart passes it to
     * HttpClient without appending anything.
     */
    public static String UNBIND_THIRD_PART = "https://iot-server.example:9001/user/unbind_third_part/";

    /**
     * Reads the room list with a GET on ROOMS and gives the caller's typed callback to HttpClient
     * unwrapped, so the reply is delivered as a String.
     */
    public static void requestRoomList(DataNetResponse<String> response) {

        new HttpClient(ROOMS, false)
                .get(response);
    }

    /**
     * Adds a room with a POST to the same ROOMS address that requestRoomList reads. For example,
     * roomName "Kitchen" gives {"name":"Kitchen","isDefault":false}, so rooms added here are
     * always sent as non-default. A null roomName makes put remove the key, leaving only
     * {"isDefault":false}.
     */
    public static void addRoom(String roomName, DataNetResponse<RoomInfo> response) {
        HttpClient httpClient = new HttpClient(ROOMS);

        JSONObject realReq = new JSONObject();
        // With literal keys and these value types put does not throw. The catch only satisfies the
        // checked exception, and the request below is sent either way with whatever was put.
        try {
            realReq.put("name", roomName);
            realReq.put("isDefault", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.post(realReq, response);
    }

    /**
     * Passes the UserInfo-typed callback to HttpClient directly, unlike the change methods below,
     * which parse the reply with Gson themselves.
     */
    @Deprecated
    public static void requestUserInfo(DataNetResponse<UserInfo> response) {
        new HttpClient(USER_INFO)
                .get(response);
    }

    /**
     * Sends the whole body built by UserInfoModifyVo.getJsonObject as a PATCH; a null
     * userInfoModifyVo throws a NullPointerException before any request is made.
     */
    @Deprecated
    public static void modifyUserInfo(UserInfoModifyVo userInfoModifyVo, DataNetResponse<SuccessData> response) {

        new HttpClient(USER_INFO)
                .patch(userInfoModifyVo.getJsonObject(), response);
    }

    /**
     * This overload PATCHes USER_INFO with a body holding only the subscribe key, so no other
     * profile field is sent with it.
     */
    public static void modifyUserInfo(boolean enable, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(USER_INFO);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("subscribe", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.patch(realReq, response);
    }

    /**
     * Sends the access code in the body of a DELETE to LoginModel.DESTROY_ACCOUNT. A null
     * accessCode removes the key, so the body is then an empty object.
     */
    public static void requestDestroyAccount(String accessCode, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(LoginModel.DESTROY_ACCOUNT, true);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("accessCode", accessCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.delete(realReq, response);
    }

    @Deprecated
    public static void changePassword(String newPassword, String smsCode, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(CHANGE_PASSWORD);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("accessCode", smsCode);
            realReq.put("newPassword", ShaUtil.shaEnc256(newPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Errors pass through unchanged. On success Gson maps the reply to SuccessData; an empty
        // or null body gives a null SuccessData, and a malformed body makes fromJson throw
        // JsonSyntaxException out of this method, so neither caller callback runs.
        httpClient.patch(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                Gson gson = new Gson();
                SuccessData successData = gson.fromJson(data, SuccessData.class);

                response.dataResponse(code, successData);
            }
        });
    }

    @Deprecated
    public static void changeEmail(String emailAddress, String smsCode, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(CHANGE_EMAIL);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("accessCode", smsCode);
            realReq.put("email", emailAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.patch(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                Gson gson = new Gson();
                SuccessData successData = gson.fromJson(data, SuccessData.class);

                response.dataResponse(code, successData);
            }
        });
    }

    @Deprecated
    public static void changePhone(String cellPhone, String smsCode, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(CHANGE_CELLPHONE);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("accessCode", smsCode);
            realReq.put("cellphone", cellPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.patch(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                Gson gson = new Gson();
                SuccessData successData = gson.fromJson(data, SuccessData.class);

                response.dataResponse(code, successData);
            }
        });
    }

    @Deprecated
    public static void requestSmsCodeForCellPhoneCheck(String cellPhone, String codeUsage, INetResponse response) {
        HttpClient httpClient = new HttpClient(LoginModel.REQUEST_SMS_CODE, true);

        CellPhoneSmsCodeReqEntity entity = new CellPhoneSmsCodeReqEntity(cellPhone, codeUsage);
        // Unlike the Gson-based methods, the reply is parsed with org.json and wrapped by the
        // SuccessData(JSONObject) constructor, and the callback is the untyped INetResponse.
        httpClient.post(entity.getJsonObject(), new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                // If data is not valid JSON, the exception is printed and errorResponse is
                // called for this request.
                JSONObject realRsp = null;
                try {
                    realRsp = new JSONObject(data);
                    response.dataResponse(code, new SuccessData(realRsp));
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.errorResponse(code, e.getMessage());
                }
            }
        });
    }

    @Deprecated
    public static void requestSmsCodeForEmailCheck(String email, String codeUsage, INetResponse response) {
        HttpClient httpClient = new HttpClient(LoginModel.REQUEST_SMS_CODE, true);

        EmailSmsCodeReqEntity entity = new EmailSmsCodeReqEntity(email, codeUsage);
        httpClient.post(entity.getJsonObject(), new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                JSONObject realRsp = null;
                try {
                    // An empty or non-object body makes the JSONObject constructor throw. That
                    // becomes errorResponse with the original HTTP code and the parser's message
                    // in place of data.
                    realRsp = new JSONObject(data);
                    response.dataResponse(code, new SuccessData(realRsp));
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.errorResponse(code, e.getMessage());
                }
            }
        });
    }

    @Deprecated
    public static void onCheckSmsCodeByPhone(String cellPhone, String checkCode, DataNetResponse<JSONObject> response) {
        HttpClient httpClient = new HttpClient(LoginModel.CHECK_IDENTIFY, true);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("cellphone", cellPhone);
            realReq.put("smscode", checkCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.post(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                JSONObject realRsp = null;
                try {
                    realRsp = new JSONObject(data);
                    response.dataResponse(code, realRsp);
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.errorResponse(code, e.getMessage());
                }
            }
        });
    }

    /**
     * Each Single-based check sets one set of credentials on a CheckIdentifyVo (phone with code,
     * email with code, or the password) and goes through here, so UserUtils sends those requests,
     * not HttpClient in this class.
     */
    public static Single<AccessCodeVo> realCheckIdentity(CheckIdentifyVo vo) {
        return UserUtils.realCheckIdentity(vo);
    }

    /**
     * Java picks this overload when no callback is given; only cellphone and smscode are set on
     * the vo.
     */
    public static Single<AccessCodeVo> onCheckSmsCodeByPhone(String cellPhone, String checkCode) {
        CheckIdentifyVo entity = new CheckIdentifyVo();
        entity.setCellphone(cellPhone);
        entity.setSmscode(checkCode);

        return realCheckIdentity(entity);
    }

    @Deprecated
    public static void onCheckSmsCodeByEmail(String email, String checkCode, DataNetResponse<JSONObject> response) {
        HttpClient httpClient = new HttpClient(LoginModel.CHECK_IDENTIFY, true);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("email", email);
            realReq.put("smscode", checkCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.post(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                JSONObject realRsp = null;
                try {
                    realRsp = new JSONObject(data);
                    response.dataResponse(code, realRsp);
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.errorResponse(code, e.getMessage());
                }
            }
        });
    }

    /**
     * Only email and smscode are set on the vo before it is handed to realCheckIdentity.
     */
    public static Single<AccessCodeVo> onCheckSmsCodeByEmail(String email, String checkCode) {
        CheckIdentifyVo entity = new CheckIdentifyVo();
        entity.setEmail(email);
        entity.setSmscode(checkCode);

        return realCheckIdentity(entity);
    }

    @Deprecated
    public static void onCheckPassword(String password, DataNetResponse<JSONObject> response) {
        HttpClient httpClient = new HttpClient(LoginModel.CHECK_IDENTIFY, true);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.post(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                JSONObject realRsp = null;
                try {
                    realRsp = new JSONObject(data);
                    response.dataResponse(code, realRsp);
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.errorResponse(code, e.getMessage());
                }
            }
        });
    }

    /**
     * Only the password is set on the vo; the request and the AccessCodeVo result come from
     * realCheckIdentity.
     */
    public static Single<AccessCodeVo> onCheckPassword(String password) {
        CheckIdentifyVo entity = new CheckIdentifyVo();
        entity.setPassword(password);

        return realCheckIdentity(entity);
    }

    @Deprecated
    public static void addNewEmailAddressBySmsCode(String emailAddress, String smsCode, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(LoginModel.CHECK_VERIFY_CODE, true);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("email", emailAddress);
            realReq.put("codeUsage", "register");
            realReq.put("smscode", smsCode);
        } catch (Exception e){
            // 不存在异常情况
        }

        httpClient.post(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                Gson gson = new Gson();
                SuccessData successData = gson.fromJson(data, SuccessData.class);

                response.dataResponse(code, successData);
            }
        });
    }

    @Deprecated
    public static void addNewCellPhoneBySmsCode(String cellPhone, String smsCode, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(LoginModel.CHECK_VERIFY_CODE, true);

        JSONObject realReq = new JSONObject();
        try {
            realReq.put("cellphone", cellPhone);
            realReq.put("codeUsage", "register");
            realReq.put("smscode", smsCode);
        } catch (Exception e){
            // 不存在异常情况
        }

        httpClient.post(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                Gson gson = new Gson();
                SuccessData successData = gson.fromJson(data, SuccessData.class);

                response.dataResponse(code, successData);
            }
        });
    }

    /**
     * Posts the JSON that ThirdPartInfo builds for itself to BIND_THIRD_PART; a null thirdPartInfo
     * throws before any request is made.
     */
    public static void requestBindThirdPart(ThirdPartInfo thirdPartInfo, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(BIND_THIRD_PART, true);

        JSONObject realReq = thirdPartInfo.getJsonObject();

        httpClient.post(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                JSONObject realRsp = null;
                try {
                    realRsp = new JSONObject(data);
                    // On unparsable data, the exception is printed and the caller gets
                    // errorResponse.
                    response.dataResponse(code, new SuccessData(realRsp));
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.errorResponse(code, e.getMessage());
                }
            }
        });
    }

    @Deprecated
    public static void requestUnBindThirdPart(ThirdPartInfo thirdPartInfo, DataNetResponse<SuccessData> response) {
        HttpClient httpClient = new HttpClient(UNBIND_THIRD_PART, true);

        JSONObject realReq = thirdPartInfo.getJsonObject();

        httpClient.delete(realReq, new HttpResponse() {
            @Override
            public void error(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, String data) {
                JSONObject realRsp = null;
                try {
                    // A parse failure and a success both report the same HTTP code, so the caller
                    // can tell them apart only by which callback runs.
                    realRsp = new JSONObject(data);
                    response.dataResponse(code, new SuccessData(realRsp));
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.errorResponse(code, e.getMessage());
                }
            }
        });
    }
}
