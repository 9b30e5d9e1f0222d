/*
 * Launch screen flow. With a stored session, it starts a background service refresh and moves
 * straight to FichajeActivity. Otherwise it shows the login form and calls AuthRepository.login,
 * which either opens fichajes or shows a toast with the error. tokenManager and authRepository are
 * injected by the base class before onCreate runs.
 */
package com.elrifen.fichajes.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.data.repository.AuthRepository
import com.elrifen.fichajes.databinding.ActivityMainBinding
import com.elrifen.fichajes.feature.fichaje.FichajeActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Pantalla de inicio: con sesión válida pasa directamente a fichajes; si no, muestra el login. */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var tokenManager: TokenManager
    @Inject lateinit var authRepository: AuthRepository

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (tokenManager.estaLogueado()) {
            // Ámbito del proceso: el refresco continúa aunque esta pantalla se cierre enseguida
            ProcessLifecycleOwner.get().lifecycleScope.launch { authRepository.refrescarServiciosBackground() }
            abrirFichajes()
            // Returning early skips inflating the layout, so binding stays uninitialized on this
            // path and login and mostrarCargando must not be reached from it.
            return
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        // The email is trimmed but the password is not. Null text becomes an empty string and is
        // sent to login without local validation.
        val email = binding.etEmail.text?.toString()?.trim().orEmpty()
        val password = binding.etPassword.text?.toString().orEmpty()
        // Disables the button during the request, which prevents a second concurrent login from
        // double taps.
        mostrarCargando(true)
        lifecycleScope.launch {
            // lifecycleScope cancels the request if the activity is destroyed, so the handlers
            // below run only while the screen exists.
            val result = authRepository.login(email, password)
            mostrarCargando(false)
            result.onSuccess { abrirFichajes() }
                .onFailure {
                    // Uses a fixed Spanish message when the failure has no message of its own.
                    Toast.makeText(this@MainActivity, it.message ?: "Error al iniciar sesión", Toast.LENGTH_LONG).show()
                }
        }
    }

    private fun mostrarCargando(cargando: Boolean) {
        binding.progressBar.visibility = if (cargando) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !cargando
    }

    private fun abrirFichajes() {
        startActivity(Intent(this, FichajeActivity::class.java))
        // finish removes the login screen from the back stack, so pressing back from fichajes does
        // not return to it.
        finish()
    }
}
