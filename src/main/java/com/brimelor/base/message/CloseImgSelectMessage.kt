/*
 * Field-less message type kept by @Keep; only its class carries meaning.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
class CloseImgSelectMessage
