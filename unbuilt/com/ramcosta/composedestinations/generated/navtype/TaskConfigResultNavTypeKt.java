/*
 * Builds one TaskConfigResultNavType at class load by wrapping TaskConfigResult's kotlinx
 * serializer in a DefaultKtxSerializableNavTypeSerializer.
 */
package com.ramcosta.composedestinations.generated.navtype;

import com.fenmero.plugin.data.entity.response.TaskConfigResult;
import com.ramcosta.composedestinations.generated.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer;

public final class TaskConfigResultNavTypeKt
{
    private static final TaskConfigResultNavType taskConfigResultNavType;
    
    static {
        taskConfigResultNavType = new TaskConfigResultNavType(new DefaultKtxSerializableNavTypeSerializer<>(TaskConfigResult.Companion.serializer()));
    }
    
    /**
     * Each call returns the single final instance created in the static block, never a fresh one.
     */
    public static final TaskConfigResultNavType getTaskConfigResultNavType() {
        return TaskConfigResultNavTypeKt.taskConfigResultNavType;
    }

    public static void getTaskConfigResultNavType$annotations() {
    }
}
