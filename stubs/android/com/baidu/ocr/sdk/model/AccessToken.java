// Stand-in for the Baidu OCR access token (com.baidu.ocr.sdk.model.AccessToken); the screens read
// nothing from it.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
