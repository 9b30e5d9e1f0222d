package com.elrifen.fichajes;

public final class R {

    private R() {
    }

    public static final class color {

        public static int accent = 0x7f050019;

        public static int background_app = 0x7f05001e;

        public static int background_login = 0x7f050021;

        public static int btn_entrada = 0x7f05002a;

        public static int btn_fin_pausa = 0x7f05002b;

        public static int btn_pausa = 0x7f05002c;

        public static int btn_salida = 0x7f05002d;

        public static int chip_default = 0x7f050036;

        public static int chip_entrada = 0x7f050037;

        public static int chip_pausa = 0x7f050038;

        public static int chip_salida = 0x7f050039;

        public static int chip_vuelta = 0x7f05003a;

        public static int cyan_elrifen = 0x7f050046;

        public static int error = 0x7f050071;

        public static int input_stroke_color = 0x7f050078;

        public static int primary = 0x7f050309;

        public static int primary_dark = 0x7f05030a;

        public static int primary_light = 0x7f05030d;

        public static int success = 0x7f05031a;

        public static int text_primary = 0x7f050321;

        public static int text_secondary = 0x7f050322;

        public static int warning = 0x7f050325;

        public static int white = 0x7f050326;

        public static int white_70 = 0x7f050327;

        private color() {
        }
    }

    public static final class drawable {

        public static int bg_btn_login = 0x7f070079;

        public static int bg_card_login = 0x7f07007a;

        public static int bg_circle_glow = 0x7f07007b;

        public static int bg_input_dark = 0x7f07007c;

        public static int bg_input_field = 0x7f07007d;

        public static int bg_login_gradient = 0x7f07007e;

        public static int divider_cyan = 0x7f07009f;

        public static int ic_elrifen_symbol = 0x7f0700ab;

        public static int ic_notificacion = 0x7f0700b4;

        public static int logo_elrifen = 0x7f0700b7;

        public static int progress_jornada = 0x7f070100;

        private drawable() {
        }
    }

    public static final class id {

        public static int btnEntrada = 0x7f080064;

        public static int btnFinPausa = 0x7f080065;

        public static int btnInicioPausa = 0x7f080066;

        public static int btnLogin = 0x7f080067;

        public static int btnLogout = 0x7f080068;

        public static int btnRefrescar = 0x7f080069;

        public static int btnSalida = 0x7f08006a;

        public static int btnSincronizar = 0x7f08006b;

        public static int cardJornada = 0x7f080070;

        public static int chipGroupFichajes = 0x7f08007c;

        public static int etEmail = 0x7f0800c1;

        public static int etPassword = 0x7f0800c2;

        public static int layoutTurnos = 0x7f0800f9;

        public static int progressBar = 0x7f080174;

        public static int progressFichaje = 0x7f080175;

        public static int progressJornada = 0x7f080176;

        public static int switchSilencio = 0x7f0801c1;

        public static int toolbar = 0x7f0801e5;

        public static int tvBannerConexion = 0x7f0801f4;

        public static int tvEstadoJornada = 0x7f0801f5;

        public static int tvEstadoTicker = 0x7f0801f6;

        public static int tvFecha = 0x7f0801f7;

        public static int tvHora = 0x7f0801f8;

        public static int tvHorasDescontadas = 0x7f0801f9;

        public static int tvMensajeJornada = 0x7f0801fa;

        public static int tvNombreEmpleado = 0x7f0801fb;

        public static int tvOrigenDatos = 0x7f0801fc;

        public static int tvPendientes = 0x7f0801fd;

        public static int tvPorcentaje = 0x7f0801fe;

        public static int tvRestanteLabel = 0x7f0801ff;

        public static int tvSilencioDesc = 0x7f080200;

        public static int tvSinFichajes = 0x7f080201;

        public static int tvTiempoRestante = 0x7f080202;

        public static int tvTiempoTrabajado = 0x7f080203;

        public static int tvUltimoFichaje = 0x7f080204;

        public static int zonaLogin = 0x7f08021d;

        public static int zonaLogo = 0x7f08021e;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_fichaje = 0x7f0b001c;

        public static int activity_main = 0x7f0b001d;

        private layout() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {
        }
    }

    public static final class raw {

        public static int alarma_jornada = 0x7f0f0000;

        private raw() {
        }
    }

    public static final class string {

        public static int app_company = 0x7f10001c;

        public static int app_description = 0x7f10001d;

        public static int app_name = 0x7f10001e;

        public static int gcm_defaultSenderId = 0x7f100049;

        public static int google_api_key = 0x7f10004a;

        public static int google_app_id = 0x7f10004b;

        public static int google_crash_reporting_api_key = 0x7f10004c;

        public static int google_storage_bucket = 0x7f10004d;

        public static int project_id = 0x7f1000ba;

        private string() {
        }
    }

    public static final class style {

        public static int Theme_ELRIFENFichajes = 0x7f110227;

        private style() {
        }
    }
}
