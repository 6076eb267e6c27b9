package com.ixlatia.txgj.ui.viewmodel.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collection collects upstream again and maps every ad count to an AdWatchInfo.
 */
class AdWatchInfoFlow(
    private val upstream: Flow<Int>,
    private val viewModel: BaseViewModel
) : Flow<BaseViewModel.AdWatchInfo> {

    override suspend fun collect(collector: FlowCollector<BaseViewModel.AdWatchInfo>) {
        // 将上游的广告次数映射为 AdWatchInfo 后发送给下游
        upstream.collect(AdWatchInfoCollector(collector, viewModel))
    }
}
