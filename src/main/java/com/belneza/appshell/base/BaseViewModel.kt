/*
 * Shared ViewModel supertype that bounds the VM type parameter of the base screens.
 */
package com.belneza.appshell.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
