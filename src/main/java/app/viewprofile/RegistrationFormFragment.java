package app.viewprofile;

import androidx.fragment.app.Fragment;

/**
 * The doctors' registration form. So far only its flag: the field picker sets it when a doctor's
 * degree has been picked.
 */
public class RegistrationFormFragment extends Fragment {

    public static boolean isDoctorDegreeSelected;
}
