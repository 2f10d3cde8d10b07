package unnamed

typealias Transition<R> = com.bumptech.glide.request.transition.Transition<R>
