/*
 * Holds the feedback text from the question screen and sends it through networkRepository, with
 * progress and outcome kept in QuestionUiState. updateQuestion stores the text, submitQuestion
 * checks it and launches the request, and resetSubmitState clears the success flag that a
 * successful send leaves set. Both back methods pop the screen through navigationManager.
 */
package com.ixlatia.txgj.ui.viewmodel.user

import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 问题反馈ViewModel,负责处理问题反馈页面的业务
 * - 输入验证
 * - 提交反馈
 * - 导航返回
 */
@HiltViewModel
class QuestionViewModel @Inject constructor() :
    BaseViewModel<QuestionViewModel.QuestionUiState>() {

    override fun initialState(): QuestionUiState = QuestionUiState()

    /**
     * 更新问题内容
     * @param question 问题内容
     */
    fun updateQuestion(question: String) {
        updateState { it.copy(question = question) }
    }

    /**
     * 提交问题反馈
     * 1. 验证问题内容非空
     * 2. 调用networkRepository.sendFeedBack()发送反馈
     * 3. 成功时标记提交成功并显示Toast
     * 4. 失败时显示Toast错误信息
     */
    fun submitQuestion() {
        val question = uiState.value.question
        // Only an empty string is stopped here with a toast; text made only of spaces still goes
        // on to the request.
        if (question.isEmpty()) {
            globalUiStateManager.showToast("请填写问题后提交")
            return
        }

        // The request runs on the IO dispatcher, so the loading flag is raised inside the
        // coroutine rather than before the launch.
        launchWithViewModelScope(Dispatchers.IO) {
            updateState { it.copy(isLoading = true) }
            val result = networkRepository.sendFeedBack(question)

            // 处理结果
            if (result.isSuccess()) {

                // isSubmitSuccess stays true until resetSubmitState is called.
                updateState { it.copy(isLoading = false, isSubmitSuccess = true) }
                globalUiStateManager.showToast("反馈提交成功，谢谢您的建议！")
            } else {
                // A failure clears loading but leaves isSubmitSuccess unchanged.
                updateState { it.copy(isLoading = false) }
                globalUiStateManager.showToast(result.errorMessage())
            }
        }
    }

    /**
     * 重置提交状态
     */
    fun resetSubmitState() {
        updateState { it.copy(isSubmitSuccess = false) }
    }

    /**
     * 返回上一页
     * 调用navigationManager.navigateBack()返回
     */
    fun onBackClicked() {
        launchWithViewModelScope {
            navigationManager.navigateBack()
        }
    }

    /**
     * 提交成功后导航返回
     * 调用navigationManager.navigateBack()返回
     */
    fun navigateAfterSubmitSuccess() {
        launchWithViewModelScope {
            navigationManager.navigateBack()
        }
    }

    /** 问题反馈页UI状态,分离提交状态和内容 */
    data class QuestionUiState(
        val question: String = "",
        val isLoading: Boolean = false,
        val isSubmitSuccess: Boolean = false
    )
}
