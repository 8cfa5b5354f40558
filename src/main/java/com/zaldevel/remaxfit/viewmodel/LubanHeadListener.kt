/*
 * Adapts Luban's compression callbacks to a suspended caller. The listener resumes the given
 * continuation with the compressed file or with an exception.
 */
package com.zaldevel.remaxfit.viewmodel

import kotlinx.coroutines.CancellableContinuation
import top.zibin.luban.OnCompressListener
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 头像压缩结果：压缩后的文件恢复 lubanHead，失败时抛出错误
 */
fun lubanHeadListener(continuation: CancellableContinuation<File>): OnCompressListener =
    object : OnCompressListener {
        override fun onStart() {
        }

        override fun onSuccess(file: File?) {
            // A cancelled caller no longer waits for the file.
            if (!continuation.isActive) return
            if (file != null) {
                continuation.resume(file)
            } else {
                // A success without a file becomes a failure, so the caller is never resumed with
                // a null File.
                continuation.resumeWithException(IllegalStateException("luban returned no file"))
            }
        }

        override fun onError(e: Throwable?) {
            // A null error is replaced, because resumeWithException needs a non-null Throwable.
            if (continuation.isActive) continuation.resumeWithException(e ?: IllegalStateException("luban failed"))
        }
    }
