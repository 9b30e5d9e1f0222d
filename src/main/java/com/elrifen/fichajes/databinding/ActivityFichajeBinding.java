/*
 * Binds the views of the activity_fichaje layout to typed, final fields, so callers reach them
 * without their own id lookups. Control runs one way. Either inflate overload inflates the layout
 * and hands its root to bind. bind finds every required child by id in a fixed order and only
 * calls the private constructor, which stores them, once all are present. No state is shared
 * beyond each instance's fields, and nothing here changes them after construction. A layout
 * missing any of the ids makes bind throw instead of returning a partly filled binding.
 */
package com.elrifen.fichajes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elrifen.fichajes.R;

/**
 * An instance holds references into one view tree. Calling bind twice on the same root gives two
 * bindings over the same views, while each inflate call creates a fresh tree.
 */
public final class ActivityFichajeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * These public final fields are read directly by callers but cannot be reassigned. Each is
   * non-null because bind refuses to construct the object when any lookup fails.
   */
  @NonNull
  public final MaterialButton btnEntrada;

  @NonNull
  public final MaterialButton btnFinPausa;

  @NonNull
  public final MaterialButton btnInicioPausa;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnRefrescar;

  @NonNull
  public final MaterialButton btnSalida;

  @NonNull
  public final MaterialButton btnSincronizar;

  @NonNull
  public final CardView cardJornada;

  @NonNull
  public final ChipGroup chipGroupFichajes;

  @NonNull
  public final LinearLayout layoutTurnos;

  @NonNull
  public final ProgressBar progressFichaje;

  @NonNull
  public final ProgressBar progressJornada;

  @NonNull
  public final SwitchMaterial switchSilencio;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBannerConexion;

  @NonNull
  public final TextView tvEstadoJornada;

  @NonNull
  public final TextView tvEstadoTicker;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvHora;

  @NonNull
  public final TextView tvHorasDescontadas;

  @NonNull
  public final TextView tvMensajeJornada;

  @NonNull
  public final TextView tvNombreEmpleado;

  @NonNull
  public final TextView tvOrigenDatos;

  @NonNull
  public final TextView tvPendientes;

  @NonNull
  public final TextView tvPorcentaje;

  @NonNull
  public final TextView tvRestanteLabel;

  @NonNull
  public final TextView tvSilencioDesc;

  @NonNull
  public final TextView tvSinFichajes;

  @NonNull
  public final TextView tvTiempoRestante;

  @NonNull
  public final TextView tvTiempoTrabajado;

  @NonNull
  public final TextView tvUltimoFichaje;

  /**
   * Private, so bind is the only way to get an instance, and every field's non-null guarantee
   * rests on bind's checks. Argument order must match the fields exactly, because many parameters
   * share a type (seven MaterialButtons, seventeen TextViews), so a swap would still compile.
   */
  private ActivityFichajeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnEntrada, @NonNull MaterialButton btnFinPausa,
      @NonNull MaterialButton btnInicioPausa, @NonNull MaterialButton btnLogout,
      @NonNull MaterialButton btnRefrescar, @NonNull MaterialButton btnSalida,
      @NonNull MaterialButton btnSincronizar, @NonNull CardView cardJornada,
      @NonNull ChipGroup chipGroupFichajes, @NonNull LinearLayout layoutTurnos,
      @NonNull ProgressBar progressFichaje, @NonNull ProgressBar progressJornada,
      @NonNull SwitchMaterial switchSilencio, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvBannerConexion, @NonNull TextView tvEstadoJornada,
      @NonNull TextView tvEstadoTicker, @NonNull TextView tvFecha, @NonNull TextView tvHora,
      @NonNull TextView tvHorasDescontadas, @NonNull TextView tvMensajeJornada,
      @NonNull TextView tvNombreEmpleado, @NonNull TextView tvOrigenDatos,
      @NonNull TextView tvPendientes, @NonNull TextView tvPorcentaje,
      @NonNull TextView tvRestanteLabel, @NonNull TextView tvSilencioDesc,
      @NonNull TextView tvSinFichajes, @NonNull TextView tvTiempoRestante,
      @NonNull TextView tvTiempoTrabajado, @NonNull TextView tvUltimoFichaje) {
    this.rootView = rootView;
    this.btnEntrada = btnEntrada;
    this.btnFinPausa = btnFinPausa;
    this.btnInicioPausa = btnInicioPausa;
    this.btnLogout = btnLogout;
    this.btnRefrescar = btnRefrescar;
    this.btnSalida = btnSalida;
    this.btnSincronizar = btnSincronizar;
    this.cardJornada = cardJornada;
    this.chipGroupFichajes = chipGroupFichajes;
    this.layoutTurnos = layoutTurnos;
    this.progressFichaje = progressFichaje;
    this.progressJornada = progressJornada;
    this.switchSilencio = switchSilencio;
    this.toolbar = toolbar;
    this.tvBannerConexion = tvBannerConexion;
    this.tvEstadoJornada = tvEstadoJornada;
    this.tvEstadoTicker = tvEstadoTicker;
    this.tvFecha = tvFecha;
    this.tvHora = tvHora;
    this.tvHorasDescontadas = tvHorasDescontadas;
    this.tvMensajeJornada = tvMensajeJornada;
    this.tvNombreEmpleado = tvNombreEmpleado;
    this.tvOrigenDatos = tvOrigenDatos;
    this.tvPendientes = tvPendientes;
    this.tvPorcentaje = tvPorcentaje;
    this.tvRestanteLabel = tvRestanteLabel;
    this.tvSilencioDesc = tvSilencioDesc;
    this.tvSinFichajes = tvSinFichajes;
    this.tvTiempoRestante = tvTiempoRestante;
    this.tvTiempoTrabajado = tvTiempoTrabajado;
    this.tvUltimoFichaje = tvUltimoFichaje;
  }

  /**
   * Returns the same root object that was passed to bind, already narrowed to CoordinatorLayout by
   * the return type, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout root is inflated with no parent to resolve its layout
   * parameters against and is not attached anywhere.
   */
  @NonNull
  public static ActivityFichajeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFichajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself
    // rather than the parent; the parent is still passed so the root gets layout parameters
    // generated from it. If the inflater attached here it would return the parent, and bind would
    // then cast the parent as the root.
    View root = inflater.inflate(R.layout.activity_fichaje, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException. The Nullable annotation only holds for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object refers to the view now inside the
    // parent when one was requested.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as the root is a CoordinatorLayout and its
   * descendants carry all 31 required ids.
   */
  @NonNull
  public static ActivityFichajeBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    // The labeled block lets every failed lookup jump straight to the throw below while id still
    // holds the identifier that failed. The only normal way out of the block is the return.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first is named. If
      // tvFecha and tvHora are both missing, the message reports tvFecha.
      id = R.id.btnEntrada;
      // findChildViewById searches rootView's descendants and yields null when no view has the id.
      // A view that has the id but another class fails this assignment with ClassCastException
      // rather than reaching the missing-id message.
      MaterialButton btnEntrada = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrada == null) {
        break missingId;
      }

      id = R.id.btnFinPausa;
      MaterialButton btnFinPausa = ViewBindings.findChildViewById(rootView, id);
      if (btnFinPausa == null) {
        break missingId;
      }

      id = R.id.btnInicioPausa;
      MaterialButton btnInicioPausa = ViewBindings.findChildViewById(rootView, id);
      if (btnInicioPausa == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnRefrescar;
      MaterialButton btnRefrescar = ViewBindings.findChildViewById(rootView, id);
      if (btnRefrescar == null) {
        break missingId;
      }

      id = R.id.btnSalida;
      MaterialButton btnSalida = ViewBindings.findChildViewById(rootView, id);
      if (btnSalida == null) {
        break missingId;
      }

      id = R.id.btnSincronizar;
      MaterialButton btnSincronizar = ViewBindings.findChildViewById(rootView, id);
      if (btnSincronizar == null) {
        break missingId;
      }

      id = R.id.cardJornada;
      CardView cardJornada = ViewBindings.findChildViewById(rootView, id);
      if (cardJornada == null) {
        break missingId;
      }

      id = R.id.chipGroupFichajes;
      ChipGroup chipGroupFichajes = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFichajes == null) {
        break missingId;
      }

      id = R.id.layoutTurnos;
      LinearLayout layoutTurnos = ViewBindings.findChildViewById(rootView, id);
      if (layoutTurnos == null) {
        break missingId;
      }

      id = R.id.progressFichaje;
      ProgressBar progressFichaje = ViewBindings.findChildViewById(rootView, id);
      if (progressFichaje == null) {
        break missingId;
      }

      id = R.id.progressJornada;
      ProgressBar progressJornada = ViewBindings.findChildViewById(rootView, id);
      if (progressJornada == null) {
        break missingId;
      }

      id = R.id.switchSilencio;
      SwitchMaterial switchSilencio = ViewBindings.findChildViewById(rootView, id);
      if (switchSilencio == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBannerConexion;
      TextView tvBannerConexion = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerConexion == null) {
        break missingId;
      }

      id = R.id.tvEstadoJornada;
      TextView tvEstadoJornada = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoJornada == null) {
        break missingId;
      }

      id = R.id.tvEstadoTicker;
      TextView tvEstadoTicker = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoTicker == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvHora;
      TextView tvHora = ViewBindings.findChildViewById(rootView, id);
      if (tvHora == null) {
        break missingId;
      }

      id = R.id.tvHorasDescontadas;
      TextView tvHorasDescontadas = ViewBindings.findChildViewById(rootView, id);
      if (tvHorasDescontadas == null) {
        break missingId;
      }

      id = R.id.tvMensajeJornada;
      TextView tvMensajeJornada = ViewBindings.findChildViewById(rootView, id);
      if (tvMensajeJornada == null) {
        break missingId;
      }

      id = R.id.tvNombreEmpleado;
      TextView tvNombreEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreEmpleado == null) {
        break missingId;
      }

      id = R.id.tvOrigenDatos;
      TextView tvOrigenDatos = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigenDatos == null) {
        break missingId;
      }

      id = R.id.tvPendientes;
      TextView tvPendientes = ViewBindings.findChildViewById(rootView, id);
      if (tvPendientes == null) {
        break missingId;
      }

      id = R.id.tvPorcentaje;
      TextView tvPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentaje == null) {
        break missingId;
      }

      id = R.id.tvRestanteLabel;
      TextView tvRestanteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRestanteLabel == null) {
        break missingId;
      }

      id = R.id.tvSilencioDesc;
      TextView tvSilencioDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSilencioDesc == null) {
        break missingId;
      }

      id = R.id.tvSinFichajes;
      TextView tvSinFichajes = ViewBindings.findChildViewById(rootView, id);
      if (tvSinFichajes == null) {
        break missingId;
      }

      id = R.id.tvTiempoRestante;
      TextView tvTiempoRestante = ViewBindings.findChildViewById(rootView, id);
      if (tvTiempoRestante == null) {
        break missingId;
      }

      id = R.id.tvTiempoTrabajado;
      TextView tvTiempoTrabajado = ViewBindings.findChildViewById(rootView, id);
      if (tvTiempoTrabajado == null) {
        break missingId;
      }

      id = R.id.tvUltimoFichaje;
      TextView tvUltimoFichaje = ViewBindings.findChildViewById(rootView, id);
      if (tvUltimoFichaje == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another class fails here
      // with ClassCastException even when all ids are present.
      return new ActivityFichajeBinding((CoordinatorLayout) rootView, btnEntrada, btnFinPausa,
          btnInicioPausa, btnLogout, btnRefrescar, btnSalida, btnSincronizar, cardJornada,
          chipGroupFichajes, layoutTurnos, progressFichaje, progressJornada, switchSilencio, toolbar,
          tvBannerConexion, tvEstadoJornada, tvEstadoTicker, tvFecha, tvHora, tvHorasDescontadas,
          tvMensajeJornada, tvNombreEmpleado, tvOrigenDatos, tvPendientes, tvPorcentaje,
          tvRestanteLabel, tvSilencioDesc, tvSinFichajes, tvTiempoRestante, tvTiempoTrabajado,
          tvUltimoFichaje);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException carrying that name, so code that wants to
    // handle a missing view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
