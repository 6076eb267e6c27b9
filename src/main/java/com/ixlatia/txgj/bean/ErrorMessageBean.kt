/*
 * Carries an error type with an optional payload, and equality ignores the payload.
 */
package com.ixlatia.txgj.bean

/**
 *提示信息
 */
data class ErrorMessageBean<T>(val errorType: String){
  var data : T? = null
  constructor(errorType: String,data : T):this(errorType){
    this.data = data
  }
}
