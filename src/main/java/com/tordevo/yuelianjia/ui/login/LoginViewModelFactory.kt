/*
 * Supplies ViewModelProvider with a LoginViewModel built around a new LoginRepository. modelClass
 * is never consulted, so every request gets a LoginViewModel, cast unchecked to T.
 */
package com.tordevo.yuelianjia.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tordevo.yuelianjia.logic.data.LoginRepository

/**
 * Builds LoginViewModel with its repository.
 */
class LoginViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(LoginRepository()) as T
}
