/*
 * Holds screen state in a MutableStateFlow and one-off events in a Channel. Composables read the
 * state through pageState, which collects the flow into Compose State so that each new state value
 * triggers recomposition. Events are written with sendEvent or sendEventAsync and read through
 * mEvent or mEventFlow, which both wrap the same channel. Because of receiveAsFlow, each event
 * goes to only one collector, even when several collect at once. State is written with sendState
 * or sendStateAsync and read outside composition with currentState.
 */
package com.fenmero.plugin.core.vm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class StateViewModel<S, E> extends BaseViewModel {
    private final MutableStateFlow<S> state;
    // Rendezvous channel that drops the oldest pending event instead of suspending
    private final Channel<E> event = ChannelKt.Channel(0, BufferOverflow.DROP_OLDEST, null);
    private final ReceiveChannel<E> mEvent;
    private final Flow<E> mEventFlow;

    /**
     * mEvent is the same channel object with a narrower type, and mEventFlow is built once here so
     * every caller shares the one flow.
     */
    public StateViewModel(S initialState) {
        this.state = StateFlowKt.MutableStateFlow(initialState);
        this.mEvent = this.event;
        this.mEventFlow = FlowKt.receiveAsFlow(this.mEvent);
    }

    /**
     * Reads the latest value without subscribing, so it works outside composition and inside
     * coroutines.
     */
    public final S currentState() {
        return this.state.getValue();
    }

    public final Channel<E> getEvent() {
        return this.event;
    }

    public final ReceiveChannel<E> getMEvent() {
        return this.mEvent;
    }

    public final Flow<E> getMEventFlow() {
        return this.mEventFlow;
    }

    public final MutableStateFlow<S> getState() {
        return this.state;
    }

    /**
     * The composer and changed parameters come from the Compose call convention; the returned
     * value is the state seen during this composition.
     */
    public final S pageState(Composer composer, int changed) {
        return SnapshotStateKt.collectAsState(this.state, null, composer, 8, 1).getValue();
    }

    public final Object sendEvent(E it, Continuation<? super Unit> completion) {
        // Hands back the suspension marker when send suspends, so the coroutine machinery resumes
        // the caller later; otherwise it returns Unit.
        Object result = this.event.send(it, completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final void sendEventAsync(E it) {
        // With DROP_OLDEST a full buffer never rejects offer, and its result is not checked.
        this.event.offer(it);
    }

    public final Object sendState(S it, Continuation<? super Unit> completion) {
        // MutableStateFlow.emit does not suspend, and a value equal to the current one is skipped,
        // so collectors see no change.
        this.state.emit(it, completion);
        return Unit.INSTANCE;
    }

    public final void sendStateAsync(S it) {
        // tryEmit on a MutableStateFlow always succeeds, so this sets the state right away from
        // non-suspending code.
        this.state.tryEmit(it);
    }
}
